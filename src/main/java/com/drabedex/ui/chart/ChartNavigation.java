package com.drabedex.ui.chart;

/**
 * A class to keep track of the current view position within the series
 */
final public class ChartNavigation
{
	/**
	 * First visible point
	 */
	public int position = 0;
    public float offset = 0F;
	public float visiblePoints = 6;
	public ChartView<?,?> chart;

	public ChartNavigation(ChartView<?,?> chart)
	{
		this.chart = chart;
	}
	
	/**
	 * Example: 10 points and 6 visible allows forward at position 3 (3+6<10) but not at 4.
	 */
	final boolean canScrollForward()
	{
		final int seriesLen = chart.getSeriesLength();
		if (((float)position) + visiblePoints < seriesLen)
			return true;
		else
			return false;
	}
	
	final boolean canScrollBack()
	{
		if (position > 0)
			return true;
		else
			return false;
	}

    /**
     * A positive count moves toward the start. The result is clamped: with 10 points and 6
     * visible, a position of 5 becomes 4.
     */
    final void shift(final int points)
    {
        position -= points;
        if (position < 0)
            position = 0;
        else if (((float)position) + visiblePoints >= chart.getSeriesLength())
            position = chart.getSeriesLength() - ((int)visiblePoints);
    }

    final boolean canScroll(final float _px)
    {
        if (_px < 0 && canScrollForward())
            return true;
        else if (_px > 0 && canScrollBack())
            return true;
        else
            return false;
    }


	/**
	 * Scrolls by the given distance if {@link ChartNavigation#canScroll(float)} allows it
	 * @return true or false whether scrolling can go on in the same direction
	 */
	public final boolean scroll(final float _px)
	{
		final ChartInfo<?, ?> info = chart.getChartInfo();
		if (info == null)
			return false;

		boolean scrolled = false;

		if (_px < 0 && canScrollForward() || _px > 0 && canScrollBack())
		{
			// Pixels are accumulated in offset. Each whole multiple of this step shifts position
			// by one point. The cast truncates toward zero, so the remainder keeps its sign.
			// Example: step 50, offset 30, _px 40 gives total 70, shift(1) and offset 20.
			double offsetCached = info.provider.visiblePoints;

			double total = offset + _px;
			int multiples = (int)(total / offsetCached);
			if (multiples != 0)
			{
				offset = (float)(total - multiples * offsetCached);

				shift(multiples);
				chart.layoutChart();
			} else
				offset += _px;


			scrolled = canScroll(_px);


			// Once the end is reached, the partial offset is dropped so the content rests aligned
			// on a point.
			if (!scrolled)
				offset = 0;
		}

		chart.postInvalidate();

		return scrolled;
	}
}
