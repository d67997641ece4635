/*
 * Custom Android view that holds the series data, lays out five components around a central plot
 * area and draws a chart that scrolls horizontally. Layout takes label strips for the top, bottom,
 * left and right out of the padded area and gives what is left to the centre. It then builds or
 * reuses a ChartInfo, which the components lay out against. Drawing walks the components in Side
 * order, clipping each one to its bounds and shifting the labels of scrolling components by the
 * navigation offset. Navigation, scrolling and touch handling are done by helper objects that keep
 * a reference back to this view.
 */
package com.drabedex.ui.chart;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.drabedex.ui.chart.b.DataPointList;
import com.drabedex.ui.chart.c.ChartFonts;
import com.drabedex.ui.chart.c.SeriesProvider;
import com.drabedex.utils.Point2;
import com.drabedex.utils.resources.ResourceIds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChartView<X, Y> extends View
{

	public ChartView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		// Field initializers, including navigation, run before this constructor body, so the Style
		// constructor can already write navigation.visiblePoints.
		style = new Style(context, attrs);
		touchController = new TouchController(this);
	}

	//region Components
	public enum Side
	{
		TOP, BOTTOM, LEFT, RIGHT, CENTER
	}

	/**
	 * One slot per Side constant, indexed by ordinal; the placeholders let layout and drawing call
	 * every slot without null checks.
	 */
	private ChartComponent[] components = {new ChartComponent.Empty(), new ChartComponent.Empty(),
			new ChartComponent.Empty(), new ChartComponent.Empty(), new ChartComponent.Empty()};

	final public ChartComponent getComponent(final Side side)
	{
		return components[side.ordinal()];
	}

	final public void setComponent(final ChartComponent component, final Side side)
	{
		components[side.ordinal()] = component;
		component.attach(this);
	}
	//endregion

	//region Style
	final public class Style
	{
		Context context;
		Paint   linePaint;
		Paint   gridPaint;
		public Paint   fontPaint;
		Paint           labelPaint;

		public Style(Context context, AttributeSet attributeSet)
		{
			linePaint = new Paint();
			linePaint.setAntiAlias(true);
			gridPaint = new Paint();
			fontPaint = new Paint();
			fontPaint.setAntiAlias(true);

			this.context = context;
			TypedArray a = this.context.obtainStyledAttributes(attributeSet, ResourceIds.Styleable.ChartView);

			// The typeface is cached in a static field, so the font asset is loaded only once and
			// shared by every chart.
			if (ChartFonts.typeface == null)
				ChartFonts.typeface = Typeface.createFromAsset(context.getAssets(), "Roboto-Light.ttf");
			Typeface font = ChartFonts.typeface;



			linePaint.setColor(0xFFCC1F1F);

			linePaint.setStyle(Paint.Style.STROKE);
			linePaint.setStrokeJoin(Paint.Join.ROUND);
			linePaint.setStrokeCap(Paint.Cap.ROUND);

			int widthStrokeDimen = a.getDimensionPixelSize(ResourceIds.Styleable.ChartView_pathWidth, 4);
			linePaint.setStrokeWidth(widthStrokeDimen);

			fontPaint.setColor(a.getColor(ResourceIds.Styleable.ChartView_fontColor, 0xfff0f0f0));
			int font_size = a.getDimensionPixelSize(ResourceIds.Styleable.ChartView_fontSize, 18);
			fontPaint.setTextSize(font_size);
			fontPaint.setTypeface(font);

			// Copies fontPaint's colour and typeface, then overrides alignment and size for
			// centred labels.
			labelPaint = new Paint(fontPaint);
			labelPaint.setTextAlign(Paint.Align.CENTER);
			labelPaint.setTextSize(24);
			labelPaint.setTypeface(font);

			gridPaint.setColor(a.getColor(ResourceIds.Styleable.ChartView_gridColor, 0xf0606060));

			navigation.visiblePoints = a.getInt(ResourceIds.Styleable.ChartView_visiblePoints, 6);
			// The TypedArray must be recycled after the last attribute read.
			a.recycle();
		}
	}

	private Style style;

	public Style getStyle()
	{
		return style;
	}
	//endregion

	//region Services

	private ChartProperty chartProperty = new ChartProperty();

	public ChartProperty getChartProperty()
	{
		return chartProperty;
	}

	private HorizontalScroller scrollerHorizontal = new HorizontalScroller(this);

	public HorizontalScroller getScrollerHorizontal()
	{
		return scrollerHorizontal;
	}

    //endregion

	//region Series

	private List<ChartSeries<X, Y>> series = new ArrayList<ChartSeries<X, Y>>();

	HashMap<SeriesProvider<X, Y>, ChartInfo<X, Y>> chartInfoCache =
			new HashMap<SeriesProvider<X, Y>, ChartInfo<X, Y>>();

	/**
	 * Returns the series connected to this chart
	 *
	 */
	public List<ChartSeries<X, Y>> getSeries()
	{
		return series;
	}

	private TouchController touchController;
	public TouchController getTouchController()
	{
		return touchController;
	}

	/**
	 * Adds a series to this chart
	 *
	 * @return Added series
	 */
	final public ChartSeries<X, Y> addSeries(DataPointList<X, Y> seriesData)
	{
		ChartSeries<X, Y> series_ = new ChartSeries<X, Y>(seriesData, this);
		series.add(series_);
		return series_;
	}
	//endregion

	//region Navigation

	private ChartNavigation navigation = new ChartNavigation(this);

	public ChartNavigation getNavigation()
	{
		return navigation;
	}
	//endregion

	public int getSeriesLength()
	{
		if (series == null || series.isEmpty())
			return 0;
		// Returns the length of the longest series, so shorter series do not limit navigation;
		// returns 0 when there are no series.
		int max = 0;
		for (ChartSeries<X, Y> s_ : series)
			if (s_.getLength() > max)
				max = s_.getLength();
		return max;
	}

	//region Layout Stuff
	public void layoutChart()
	{
		int w = getWidth(), h = getHeight();

		int l = getPaddingLeft(), t = getPaddingTop(), r = w - getPaddingRight(),
				b = h - getPaddingBottom();

		// With no measured area there is nothing to divide, so the previous component bounds and
		// chart info stay in place.
		if (w == 0 || h == 0)
			return;

		SeriesProvider<X, Y> provider = new SeriesProvider<X, Y>(this);

		// Dar lugar em cima
		ChartComponent comp = getComponent(Side.TOP);
		// Each visible edge component claims a strip and shrinks the remaining box; top and bottom
		// span the full width, and left and right fit between them. Example: height 400, padding
		// 10 and a top label height of 30 move t from 10 to 40.
		if (comp.isVisible())
		{
			Point2 size = comp.measureLabel(provider);
			comp.layout(l, t, r, (int) (t + size.y));
			t += size.y;
		}
		// Dar lugar em baixo
		comp = getComponent(Side.BOTTOM);
		if (comp.isVisible())
		{
			Point2 size = comp.measureLabel(provider);
			comp.layout(l, (int) (b - size.y), r, b);
			b -= size.y;
		}
		// A esquerda
		comp = getComponent(Side.LEFT);
		if (comp.isVisible())
		{
			Point2 size = comp.measureLabel(provider);
			comp.layout(l, t, (int) (l + size.x), b);
			l += size.x;
		}
		// A direita
		comp = getComponent(Side.RIGHT);
		if (comp.isVisible())
		{
			Point2 size = comp.measureLabel(provider);
			comp.layout((int) (r - size.x), t, r, b);
			r -= size.x;
		}
		// O resto eh tudo grafico
		comp = getComponent(Side.CENTER);
		if (comp.isVisible())
			comp.layout(l, t, r, b);

		// With no data, chartInfo keeps its previous value, which stays null until a series has
		// been laid out.
		if (getSeriesLength() == 0)
			return;

		// A new provider is built on every call, so a cache hit depends on SeriesProvider's equals
		// and hashCode. On a miss, the labels are laid out once against the centre bounds before
		// the info is cached.
		ChartInfo<X, Y> nInfo = chartInfoCache.get(provider);

		if (nInfo == null)
		{
			nInfo = new ChartInfo<X, Y>(this, provider, getComponent(Side.CENTER).bounds);

			for (ChartComponent comp_ : components)
				if (comp_.isVisible())
					comp_.layoutLabels(nInfo);
			chartInfoCache.put(provider, nInfo);
		}

		// prepareLayout runs on every layout, whether or not the info was cached, while
		// layoutLabels above runs only for new info.
		for (ChartComponent c : components)
			if (c.isVisible())
				c.prepareLayout(nInfo);

		chartInfo = nInfo;
	}

	private ChartInfo<X, Y> chartInfo;

	public ChartInfo<X, Y> getChartInfo()
	{
		return this.chartInfo;
	}

	final public void refresh()
	{
		layoutChart();
		// postInvalidate queues a redraw instead of drawing immediately.
		postInvalidate();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom)
	{
		layoutChart();
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		// info is null if no layout has produced chart info yet; the components receive it as it
		// is.
		ChartInfo<X, Y> info = chartInfo;
		float offset = navigation.offset;

		for (ChartComponent comp : components)
		{
			Rect componentBoundaries = comp.bounds;
			if (componentBoundaries.isEmpty() || !comp.isVisible())
				continue;

			canvas.save();
			canvas.clipRect(componentBoundaries);
			// Components draw in local coordinates, with the origin at the top-left corner of
			// their bounds.
			canvas.translate(componentBoundaries.left, componentBoundaries.top);

			// Foreground desenhado primeiro!
			comp.drawForeground(canvas, info);
			// Only the labels move with the navigation offset; the foreground stays fixed.
			if (comp.scrolls)
				canvas.translate(offset, 0);
			comp.drawLabels(canvas, info);

			canvas.restore();
		}
	}

	@Override
	public synchronized boolean onTouchEvent(MotionEvent event)
	{
		// Without chart info there is nothing to navigate, so the event is declined.
		if (chartInfo == null)
			return false;

		return touchController.handleTouch(event);
	}

	//endregion
}
