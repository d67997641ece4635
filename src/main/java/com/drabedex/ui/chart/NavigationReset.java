/*
 * Jumps the view to the last full page of the series and stops any running fling. Example: 20
 * points with 6 visible give position 14, and with 4 points the negative result is clamped to 0.
 */
package com.drabedex.ui.chart;

final public class NavigationReset implements Runnable
{
    final ChartNavigation navigation;

    public NavigationReset(ChartNavigation nav)
    {
        navigation = nav;
    }

    @Override
    final public void run()
    {
        navigation.position = navigation.chart.getSeriesLength() - (int) navigation.visiblePoints;
        if (navigation.position < 0)
            navigation.position = 0;
        // The partial offset is cleared so that the page starts exactly on a point.
        navigation.offset = 0;
        navigation.chart.getScrollerHorizontal().stopFling();
        navigation.chart.refresh();
    }
}
