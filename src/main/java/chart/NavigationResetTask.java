/*
 * Jumps to the newest points. With 20 points and visibleCount 6.5 the window starts at 14 with
 * zero offset; pending scroller messages are dropped and a redraw follows.
 */
package chart;

public final class NavigationResetTask implements Runnable {
    public final Navigation navigation;

    public NavigationResetTask(Navigation navigation) {
        this.navigation = navigation;
    }

    @Override
    public final void run() {
        // find initial range
        navigation.firstVisible = navigation.chart.getSeriesLength() - (int) navigation.visibleCount;
        if (navigation.firstVisible < 0)
            navigation.firstVisible = 0;
        navigation.pixelOffset = 0;
        // reset scrolling
        navigation.chart.getScrollerHorizontal().cancelMessages();
        // redraw
        navigation.chart.scheduleRedraw();
    }
}
