/*
 * Renders a chart off the UI thread. Layout, scroll, scale and redraw requests run on one
 * HandlerThread, where drawCharts lays out five axis renderers, builds or reuses a cached
 * RenderContext, paints every visible renderer into an offscreen bitmap and swaps it in under
 * lock. onDraw only copies the last finished bitmap. Detaching clears the queue, frees all bitmaps
 * on the render thread and stops the thread.
 */
package chart;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.chart2.SeriesProvider;
import app.dispatch.FloatPoint;
import app.resources.StyleableRes;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChartView<X, Y> extends View {
    /**
     * Guards cachedBitmap, since the render thread swaps it while the UI thread draws it.
     */
    public final Object lock = new Object();
    // handler to prepare rendering info
    public HandlerThread renderThread;
    /**
     * Runs drawCharts. The scroller's handler shares this looper, so scroller messages and redraws
     * never overlap.
     */
    public Handler renderHandler;

    public ChartView<X, Y>.Style style;

    // cached chart info
    public HashMap<SeriesProvider<X, Y>, RenderContext<X, Y>> infoCache = new HashMap<>();
    // chart state
    public ArrayList<Series<X, Y>> series = new ArrayList<>();
    /**
     * Set by the last pass that had data and kept after that. While it is null, touches and pixel
     * scrolling are ignored.
     */
    public RenderContext<X, Y> chartInfo;
    public ChartProperty chartProperty = new ChartProperty();

    public ChartView<X, Y>.BitmapPool bitmapPool = new BitmapPool();
    public Bitmap cachedBitmap;
    public Paint paint = new Paint();

    /**
     * drawCharts lays the renderers out and paints them in this slot order, so the plot in slot 4
     * is drawn last.
     */
    public AxisRenderer renderers[] = new AxisRenderer[]{
            new AxisRenderer.Default<X, Y>(), new AxisRenderer.Default<X, Y>(),
            new AxisRenderer.Default<X, Y>(), new AxisRenderer.Default<X, Y>(),
            new AxisRenderer.Default<X, Y>()
    };

    public ViewIds touchController;
    public Navigation navigation;
    public HorizontalScroller scrollerHorizontal;

    public ChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Order matters here. The thread must be running before its looper is taken here and by
        // the scroller, and navigation must exist before Style sets its visibleCount.
        renderThread = new HandlerThread("ChartViewThread", Process.THREAD_PRIORITY_DEFAULT);
        renderThread.start();
        renderHandler = new Handler(renderThread.getLooper());
        navigation = new Navigation(this);
        scrollerHorizontal = new HorizontalScroller(this);
        style = new Style(context, attrs);
        touchController = new ViewIds(this);
    }

    /**
     * One shared instance, so scheduleRedraw can remove a queued copy before posting again.
     */
    public final Runnable redrawTask = new Runnable() {
        @Override
        public final void run() {
            drawCharts();
        }
    };

    /**
     * Runs on the render thread. Top and bottom axes span the padded width, left and right axes
     * get only the height between them, and the plot takes what remains. For example, a 400x300
     * view with a 20 px top axis, a 30 px bottom axis and a 40 px left axis puts the plot at
     * (40,20,400,270).
     */
    public void drawCharts() {
        int width = getWidth(), height = getHeight(), left = getPaddingLeft(),
                top = getPaddingTop(), right = width - getPaddingRight(),
                bottom = height - getPaddingBottom();
        // A view that has not been laid out yet returns early and keeps its current bitmap.
        if (width == 0 || height == 0)
            return;
        // A fresh provider is made on each pass, so cache hits below depend on how SeriesProvider
        // behaves as a HashMap key.
        final SeriesProvider<X, Y> provider = new SeriesProvider<>(this);

        // renderers: 0 top, 1 bottom, 2 left, 3 right, 4 plot
        AxisRenderer axis = renderers[0];
        if (axis.isVisible()) {
            FloatPoint size = axis.measure(provider);
            axis.layout(left, top, right, (int) (top + size.posY));
            top += size.posY;
        }
        axis = renderers[1];
        if (axis.isVisible()) {
            FloatPoint size = axis.measure(provider);
            axis.layout(left, (int) (bottom - size.posY), right, bottom);
            bottom -= size.posY;
        }
        axis = renderers[2];
        if (axis.isVisible()) {
            FloatPoint size = axis.measure(provider);
            axis.layout(left, top, (int) (left + size.posX), bottom);
            left += size.posX;
        }
        axis = renderers[3];
        if (axis.isVisible()) {
            FloatPoint size = axis.measure(provider);
            axis.layout((int) (right - size.posX), top, right, bottom);
            right -= size.posX;
        }
        axis = renderers[4];
        if (axis.isVisible()) {
            // full available space
            axis.layout(left, top, right, bottom);
        }

        RenderContext<X, Y> info;
        Bitmap bitmap = null;
        // With no points the bitmap stays null, so the swap below drops the shown frame and onDraw
        // paints nothing.
        if (getSeriesLength() > 0) {
            info = infoCache.get(provider);
            if (info == null) {
                // update runs only when a context is first built, on this pass's plot bounds.
                // prepare below runs on every pass, whether the context was cached or not.
                info = new RenderContext<X, Y>(this, provider, renderers[4].bounds);
                // update calculations
                for (AxisRenderer renderer : renderers) {
                    if (renderer.isVisible())
                        renderer.update(info);
                }
                infoCache.put(provider, info);
            }
            for (AxisRenderer renderer : renderers) {
                if (renderer.isVisible())
                    renderer.prepare(info);
            }
            chartInfo = info;
            // reuse a pooled bitmap once enough are available
            synchronized (bitmapPool) {
                // New bitmaps are created until three sit in the pool. After that the oldest one
                // is reused and cleared to transparent when its size still matches the view.
                if (bitmapPool.bitmaps.size() >= 3) {
                    bitmap = bitmapPool.bitmaps.remove(0);
                    if (bitmap.getWidth() == width && bitmap.getHeight() == height) {
                        bitmap.eraseColor(0);
                    } else {
                        bitmap.recycle();
                        bitmap = Bitmap.createBitmap(width, height, bitmapPool.config);
                    }
                } else {
                    bitmap = Bitmap.createBitmap(width, height, bitmapPool.config);
                }
            }
            Canvas canvas = new Canvas(bitmap);
            final float offset = navigation.pixelOffset;
            // Each renderer paints in local coordinates: the clip keeps it inside its bounds and
            // the translate puts their top-left at (0,0). drawBelow stays fixed, while drawAbove
            // of a renderer that follows scroll is shifted by pixelOffset. restore undoes both
            // before the next renderer.
            for (AxisRenderer renderer : renderers) {
                Rect r = renderer.bounds;
                if (!r.isEmpty() && renderer.isVisible()) {
                    canvas.save();
                    canvas.clipRect(r);
                    canvas.translate(r.left, r.top);
                    renderer.drawBelow(canvas, info);
                    if (renderer.followsScroll)
                        canvas.translate(offset, 0);
                    renderer.drawAbove(canvas, info);
                    canvas.restore();
                }
            }
        }

        // finished
        synchronized (lock) {
            // The old frame goes to the pool rather than being recycled, so a later pass can reuse
            // it.
            if (cachedBitmap != null) {
                synchronized (bitmapPool) {
                    bitmapPool.bitmaps.add(cachedBitmap);
                }
            }
            cachedBitmap = bitmap;
        }
        // postInvalidate is used because this runs on the render thread; onDraw then picks up the
        // new bitmap.
        postInvalidate();
    }

    /**
     * Reads the XML attributes once, at construction. Defaults are a 4 px path width, 18 px text
     * and 6 visible points. The line colour is fixed, and labels copy the text paint but are
     * centred at size 24.
     */
    public final class Style {
        public Paint linePaint, textPaint, labelPaint, gridPaint;

        public Style(Context context, AttributeSet attrs) {
            TypedArray styles = context.obtainStyledAttributes(attrs, StyleableRes.ChartView);
            // typeface is loaded once and shared
            if (com.google.android.play.core.appupdate.d_2.f == null) {
                com.google.android.play.core.appupdate.d_2.f = Typeface.createFromAsset(context.getAssets(),
                        "Roboto-Light.ttf");
            }
            Typeface typeface = com.google.android.play.core.appupdate.d_2.f;
            linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            linePaint.setColor(0xffcc1f1f);
            linePaint.setStyle(Paint.Style.STROKE);
            linePaint.setStrokeJoin(Paint.Join.ROUND);
            linePaint.setStrokeCap(Paint.Cap.ROUND);
            linePaint.setStrokeWidth(styles.getDimensionPixelSize(
                    StyleableRes.ChartView_pathWidth, 4));
            textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            textPaint.setColor(styles.getColor(StyleableRes.ChartView_fontColor, 0xfff0f0f0));
            textPaint.setTextSize(styles.getDimensionPixelSize(
                    StyleableRes.ChartView_fontSize, 18));
            textPaint.setTypeface(typeface);
            labelPaint = new Paint(textPaint);
            labelPaint.setTextAlign(Paint.Align.CENTER);
            labelPaint.setTextSize(24);
            labelPaint.setTypeface(typeface);
            gridPaint = new Paint();
            gridPaint.setColor(styles.getColor(StyleableRes.ChartView_gridColor, 0xf0606060));
            navigation.visibleCount = styles.getInt(StyleableRes.ChartView_visiblePoints, 6);
            styles.recycle();
        }
    }

    /**
     * Each access to bitmaps in this view synchronizes on the pool. ARGB_8888 takes 4 bytes per
     * pixel, so a 1080x600 frame uses about 2.6 MB.
     */
    public final class BitmapPool {
        public ArrayList<Bitmap> bitmaps = new ArrayList<>();
        public Bitmap.Config config = Bitmap.Config.ARGB_8888;
    }

    /**
     * Returns the length of the longest series, which navigation scrolls against. Sizes 3, 7 and 5
     * give 7, and a null or empty list gives 0.
     */
    public int getSeriesLength() {
        int max = 0;
        if (series != null && !series.isEmpty()) {
            for (Series<X, Y> s : series) {
                int size = s.size();
                if (size > max)
                    max = size;
            }
        }
        return max;
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        scheduleRedraw();
    }

    /**
     * Coalesces requests, so at most one redraw waits in the queue however often this is called.
     */
    public final void scheduleRedraw() {
        renderHandler.removeCallbacks(redrawTask);
        renderHandler.post(redrawTask);
    }

    @Override
    public final synchronized boolean onTouchEvent(MotionEvent event) {
        // Touches are ignored until a pass with data has set chartInfo.
        if (chartInfo != null)
            return touchController.onTouch(event);
        return false;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // draw previously-calculated state
        synchronized (lock) {
            if (cachedBitmap != null)
                canvas.drawBitmap(cachedBitmap, 0, 0, paint);
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        try {
            // Scroller messages sit in a separate Handler on the render looper, so they are
            // removed apart from the render handler's.
            scrollerHorizontal.cancelMessages();
            if (renderHandler != null)
                renderHandler.removeCallbacksAndMessages(null);
            // Bitmaps are released on the render thread, after any draw already running there.
            Runnable release = new Runnable() {
                @Override
                public void run() {
                    synchronized (lock) {
                        if (cachedBitmap != null) {
                            cachedBitmap.recycle();
                            cachedBitmap = null;
                        }
                    }
                    synchronized (bitmapPool) {
                        for (Bitmap bitmap : bitmapPool.bitmaps)
                            bitmap.recycle();
                        bitmapPool.bitmaps.clear();
                    }
                }
            };
            // post returns false once the looper is quitting, and in that case the bitmaps are
            // released right here.
            if (renderHandler == null || !renderHandler.post(release))
                release.run();
            // quitSafely still delivers the release task queued just before, then ends the thread.
            if (renderThread != null)
                renderThread.quitSafely();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public RenderContext<X, Y> getChartInfo() {
        return chartInfo;
    }

    public ChartProperty getChartProperty() {
        return chartProperty;
    }

    public Looper getLooper() {
        return renderThread.getLooper();
    }

    public Navigation getNavigation() {
        return navigation;
    }

    public HorizontalScroller getScrollerHorizontal() {
        return scrollerHorizontal;
    }

    public List<Series<X, Y>> getSeries() {
        return series;
    }

    public ChartView<X, Y>.Style getStyle() {
        return style;
    }

    public ViewIds getTouchController() {
        return touchController;
    }
}
