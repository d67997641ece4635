/*
 * Takes a snapshot of a chart view's navigation: start index, visible point count and series
 * length, plus one SeriesWindow per series over that window. Equality and hash use only those
 * three numbers, so two snapshots of the same window compare equal even when the series data
 * differ.
 */
package com.drabedex.ui.chart.c;

import com.drabedex.ui.chart.ChartNavigation;
import com.drabedex.ui.chart.ChartSeries;
import com.drabedex.ui.chart.ChartView;
import com.drabedex.ui.chart.SeriesWindow;

import java.util.ArrayList;
import java.util.List;

public final class SeriesProvider<X, Y> {
    public final int seriesLength;
    public final int startIndex;
    public final int visiblePoints;
    public final List<SeriesWindow<X, Y>> providers;
    public final List<ChartSeries<X, Y>> series;

    public SeriesProvider(ChartView<X, Y> chartView) {
        this.series = chartView.getSeries();
        ChartNavigation navigation = chartView.getNavigation();
        // A negative position is written back as 0 on the view's navigation object, not just in
        // this snapshot.
        if (navigation.position < 0) {
            navigation.position = 0;
        }
        this.startIndex = navigation.position;
        // A fractional visible count is truncated to a whole number.
        this.visiblePoints = (int) chartView.getNavigation().visiblePoints;
        this.providers = new ArrayList<>(this.series.size());
        this.seriesLength = chartView.getSeriesLength();
        for (ChartSeries<X, Y> chartSeries : this.series) {
            this.providers.add(new SeriesWindow<>(chartSeries, this.startIndex, this.visiblePoints));
        }
    }

    @Override // java.lang.Object
    public final String toString() {
        return "SeriesProvider{startIndex=" + this.startIndex + ", visiblePoints=" + this.visiblePoints + '}';
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        SeriesProvider seriesProvider = (SeriesProvider) obj;
        if (this.seriesLength != seriesProvider.seriesLength || this.startIndex != seriesProvider.startIndex || this.visiblePoints != seriesProvider.visiblePoints) {
            return false;
        }
        return true;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Combines the same three fields that equals compares, so equal snapshots hash alike.
        return (((this.visiblePoints * 31) + this.startIndex) * 31) + this.seriesLength;
    }

    public final SeriesWindow<X, Y> getSeriesAt(int i) {
        return this.providers.get(i);
    }

    public final int getLastIndex() {
        // Caps at the final index, e.g. start 90 with 20 visible and length 100 gives 99.
        return Math.min(this.startIndex + this.visiblePoints, this.seriesLength - 1);
    }
}
