/*
 * Chart view that plots values against dates and installs its label, grid, empty-text and filter
 * renderers at construction, with the axes, grid and filter axes disabled. The date axis fills
 * renderers slot 1 and the two numeric label renderers fill slots 2 and 3. A group in slot 4 holds
 * the empty text, the grid and both filter axes. Before each draw, drawCharts checks the series
 * and shows either the empty text or the date axis with the grid.
 */
package com.drabedex.ui.chart.number;

import android.content.Context;
import android.util.AttributeSet;

import app.chart.label.DateLabelRenderer;
import app.chart.label.NumericLabelRenderer;

import chart.ChartView;
import chart.EmptyTextRenderer;
import chart.FilterAxisRenderer;
import chart.GridRenderer;
import chart.RendererGroup;
import chart.Series;

import java.util.ArrayList;
import java.util.Date;

public class NumberChartView  extends ChartView<Date, Float> {
	public ArrayList<FilterAxisRenderer> filterAxes = new ArrayList<>();
	public RendererGroup                 seriesLayer;
	public EmptyTextRenderer             emptyTextLayer;
	public GridRenderer                  gridLayer;
	/**
	 * lineAxes and filterAxes hold the renderers for indices 0 and 1 so callers can enable or
	 * configure them. drawCharts never changes their enabled flags.
	 */
	public ArrayList<NumericLabelRenderer> lineAxes = new ArrayList<>();
	public DateLabelRenderer               dateAxisX;
	public NumberChartView(Context context, AttributeSet attrs) {
		super(context, attrs);

		{// ось X
			dateAxisX = new DateLabelRenderer();
			dateAxisX.enabled = false;
			renderers[1] = dateAxisX;
			renderers[1].attach(this);
		}

		{
			NumericLabelRenderer lineAxisVal = new NumericLabelRenderer(0);
			lineAxisVal.enabled = false;
			renderers[2] = lineAxisVal;
			renderers[2].attach(this);
			lineAxes.add(lineAxisVal);
		}

		{
			NumericLabelRenderer lineAxisPer = new NumericLabelRenderer(1);
			lineAxisPer.enabled = false;
			renderers[3] = lineAxisPer;
			renderers[3].attach(this);
			lineAxes.add(lineAxisPer);
		}

		seriesLayer = new RendererGroup();
		renderers[4] = seriesLayer;
		renderers[4].attach(this);

		emptyTextLayer = new EmptyTextRenderer(context);
		seriesLayer.addChild(emptyTextLayer);

		gridLayer = new GridRenderer();
		gridLayer.enabled = false;
		seriesLayer.addChild(gridLayer);

		{
			getContext();
			FilterAxisRenderer filterAxis = new FilterAxisRenderer(0);
			filterAxis.enabled = false;
			seriesLayer.addChild(filterAxis);
			filterAxes.add(filterAxis);
		}

		{
			getContext();
			FilterAxisRenderer filterAxis = new FilterAxisRenderer(1);
			filterAxis.enabled = false;
			seriesLayer.addChild(filterAxis);
			filterAxes.add(filterAxis);
		}
	}

	public void setEmptyText(String emptyText) {
		this.emptyTextLayer.text = emptyText;
	}

	public DateLabelRenderer getDateAxisX() {
		return dateAxisX;
	}

	@Override
	public void drawCharts() {

		boolean hasVisibleData = false;
		// An empty series list counts as no data and shows the empty text, as do series that have
		// no visible data.
		if (!getSeries().isEmpty()) {
			for (Series series : getSeries())
				if (series.hasVisibleData()) {
					hasVisibleData = true;
					break;
				}
		}

		// The empty text and the date axis with grid are never shown together; the switch takes
		// effect in the super.drawCharts call that follows.
		if (hasVisibleData) {
			emptyTextLayer.enabled = false;
			dateAxisX.enabled = true;
			gridLayer.enabled = true;
		} else {
			emptyTextLayer.enabled = true;
			dateAxisX.enabled = false;
			gridLayer.enabled = false;
		}

		super.drawCharts();
	}

}
