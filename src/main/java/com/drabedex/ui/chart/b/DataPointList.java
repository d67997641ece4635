package com.drabedex.ui.chart.b;

/**
 * Indexed and iterable points; getType is the series' own value (the chart series take their colour from it).
 */
public interface DataPointList<X, Y> extends Iterable<DataPoint2<X, Y>> {
    DataPoint2<X, Y> get(int i);

    int size();

    int getType();
}
