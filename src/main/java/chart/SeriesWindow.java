/*
 * Presents count points of a series starting at startIndex, with get indices counted from that
 * start. Iteration widens the window into the neighbouring points.
 */
package chart;

import com.drabedex.ui.chart.b.DataPoint2;
import com.drabedex.ui.chart.b.DataPointList;
import java.util.Iterator;

public final class SeriesWindow<X, Y> implements DataPointList<X, Y> {
    public DataPointList<X, Y> points;
    public int startIndex, count;

    public SeriesWindow(Series source, int offset, int count) {
        this.points = source;
        this.startIndex = offset;
        this.count = count;
    }

    /** The series colour, which the chart's series carry as their type. */
    public final int color() {
        return points.getType();
    }

    /**
     * Capped at the source's last index: size 10, start 4 and count 6 give min(10, 9) = 9.
     */
    public final int lastIndex() {
        int m = points.size() - 1;
        int num = startIndex + count;
        return Math.min(num, m);
    }

    @Override
    public final DataPoint2<X, Y> get(int index) {
        return points.get(startIndex + index);
    }

    // includes one neighbouring point on each side where available
    @Override
    public final Iterator<DataPoint2<X, Y>> iterator() {
        // Bounds are relative and inclusive. With size 10, start 2 and count 5, the start is -1
        // and the end is min(6, 7) = 6, so absolute indices 1 through 8 are visited.
        return new WindowIterator<>(startIndex > 0 ? -1 : 0,
                Math.min(count + (lastIndex() < points.size() - 1 ? 1 : 0),
                        points.size() - 1 - startIndex), startIndex, points);
    }

    @Override
    public final int getType() {
        return points.getType();
    }

    @Override
    public final int size() {
        return count;
    }

    /**
     * Adds the offset to both bounds and walks source indices up to end, inclusive. Removal is not
     * supported.
     */
    public static final class WindowIterator<X, Y> implements Iterator {
        public int index;
        public int end;
        public DataPointList<X, Y> source;

        public WindowIterator(int start, int end, int offset, DataPointList<X, Y> source) {
            this.index = start + offset;
            this.end = end + offset;
            this.source = source;
        }

        @Override
        public final boolean hasNext() {
            return index <= end;
        }

        @Override
        public final Object next() {
            return source.get(index++);
        }

        @Override
        public final void remove() {
            throw new UnsupportedOperationException();
        }
    }
}
