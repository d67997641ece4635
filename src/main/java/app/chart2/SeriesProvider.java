/*
 * Captures a windowed view of a chart's data. The constructor reads the chart's series and
 * navigation once, clamps a negative first-visible index to zero, and wraps every series in a
 * SeriesWindow that shares the same start index and visible count. Equality and hashing use only
 * the three integers, so two providers built over the same window geometry compare equal even when
 * their series differ.
 */
package app.chart2;

import java.util.ArrayList;
import java.util.List;

import chart.ChartView;
import chart.Navigation;
import chart.Series;
import chart.SeriesWindow;

public final class SeriesProvider<X, Y> {

    public final List<Series<X, Y>> series;
    public final int startIndex;
    public final int visiblePoints;
    public final ArrayList<SeriesWindow<X, Y>> windowedPoints;
    public final int seriesLength;

    public SeriesProvider(ChartView<X, Y> chart) {
        series = chart.getSeries();
        Navigation navigation = chart.getNavigation();
        // The clamp writes back into the chart's own Navigation object, so the chart also sees 0
        // afterwards, not only this provider.
        if (navigation.firstVisible < 0) {
            navigation.firstVisible = 0;
        }
        startIndex = navigation.firstVisible;
        visiblePoints = (int) chart.getNavigation().visibleCount;
        windowedPoints = new ArrayList<>(series.size());
        seriesLength = chart.getSeriesLength();
        for (Series s : series) {
            SeriesWindow sw = new SeriesWindow(s, startIndex, visiblePoints);
            windowedPoints.add(sw);
        }
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o)
            return true;
        if ((o == null) || (getClass() != o.getClass()))
            return false;
        SeriesProvider sp = (SeriesProvider) o;
        if (this.seriesLength != sp.seriesLength)
            return false;
        if (this.startIndex != sp.startIndex)
            return false;
        return this.visiblePoints == sp.visiblePoints;
    }

    @Override
    public final int hashCode() {
        int result = this.visiblePoints;
        result = 31 * result + this.startIndex;
        result = 31 * result + this.seriesLength;
        return result;
    }


    @Override
    public final String toString() {
        return "SeriesProvider{" +
                "startIndex=" + this.startIndex +
                ", visiblePoints=" + this.visiblePoints +
                '}';
    }
}
