/*
 * Keeps the points of one chart series in insertion order and exposes them through DataPointList
 * by index, size and iteration, with the series id reported as its type. add wraps each x/y pair
 * in a SeriesPoint that records its position in the list.
 */
package com.drabedex.ui.chart.number;

import com.drabedex.ui.chart.b.DataPoint2;
import com.drabedex.ui.chart.b.DataPointList;

import java.util.ArrayList;
import java.util.Iterator;

public final class PointSeries<X, Y> implements DataPointList<X, Y>
{

    private ArrayList<DataPoint2<X, Y>> points = new ArrayList<>();

    private int seriesId;
    private String seriesName;

    public PointSeries()
    {
    }

    public PointSeries(int seriesId, String seriesName)
    {
        this.seriesId = seriesId;
        this.seriesName = seriesName;
    }

    public final boolean add(X x, Y y)
    {
        // The index is the list size before the add, so it equals the point's position: the third
        // point added gets index 2.
        return points.add(new SeriesPoint<>(x, y, points.size()));
    }

    @Override
    public final DataPoint2<X, Y> get(int index) {
        return points.get(index);
    }

    @Override
    public final int getType() {
        // Reports the id given to the constructor; the no-argument constructor leaves it at 0.
        return seriesId;
    }

    @Override
    public final int size() {
        return points.size();
    }

    @Override
    public final Iterator<DataPoint2<X, Y>> iterator() {
        return points.iterator();
    }

    /**
     * Holds one x/y pair with its list position; the values are set only in the constructor.
     */
    public static final class SeriesPoint<X, Y> implements DataPoint2<X, Y>
    {

        /**
         * X-Coordinate of the data point
         */
        private X xValue;

        /**
         * Y-Coordinate of the data point
         */
        private Y yValue;

        private int index;

        /**
         * Ctor.
		 *
		 * @param xValue The x-value.
		 * @param yValue The y-value.
		 * @param index  The index.
		 */
        public SeriesPoint(X xValue, Y yValue, int index)
        {
            this.xValue = xValue;
            this.yValue = yValue;
            this.index = index;
        }

        @Override
        public final X getX()
        {
            return this.xValue;
        }

        @Override
        public final Y getY()
        {
            return this.yValue;
        }
    }
}
