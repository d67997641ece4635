package com.drabedex.ui.chart.b;

/**
 * Indexed and iterable points. getVisiblePoints bounds the date label loop.
 */
public interface DataPointList<X, Y> extends Iterable<DataPoint2<X, Y>> {
    DataPoint2<X, Y> getSeriesAt(int i);

    int getStartIndex();

    int getVisiblePoints();
}
