/*
 * Wraps a point list for the chart and passes reads straight through. At construction it records
 * whether any point has a Y value.
 */
package chart;

import app.chart.ArraySeries;
import com.drabedex.ui.chart.b.DataPoint2;
import com.drabedex.ui.chart.b.DataPointList;
import java.util.Iterator;

public final class Series<X, Y> implements DataPointList<X, Y> {
    public DataPointList<X, Y> data;
    public boolean hasValues = true;
    public ChartView<X, Y> chart;

    public Series(ArraySeries data, ChartView chart) {
        this.data = data;
        this.chart = chart;
        // Computed only here, so later changes to the data do not update it.
        hasValues = hasAnyValue();
    }

    public final boolean hasAnyValue() {
        for (DataPoint2<X, Y> point : data) {
            if (point.getY() != null)
                return true;
        }
        return false;
    }

    /**
     * Needs both a non-null Y somewhere and at least one point.
     */
    public final boolean hasVisibleData() {
        return hasValues && data.size() > 0;
    }

    @Override
    public final DataPoint2<X, Y> get(int index) {
        return data.get(index);
    }

    @Override
    public final Iterator<DataPoint2<X, Y>> iterator() {
        return data.iterator();
    }

    @Override
    public final int getType() {
        return data.getType();
    }

    @Override
    public final int size() {
        return data.size();
    }
}
