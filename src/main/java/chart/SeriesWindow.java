package chart;

import app.data.DataPoint;
import app.data.DataPointList;
import java.util.Iterator;

/**
 * A view of count points starting at offset. get and size use window positions, but iteration
 * reaches past the window.
 */
public final class SeriesWindow<X, Y> implements DataPointList<X, Y> {
    public DataPointList<X, Y> source;
    public int offset, count;

    public SeriesWindow(Series source, int offset, int count) {
        this.source = source;
        this.offset = offset;
        this.count = count;
    }

    /**
     * The window end, offset plus count, clamped to the last source index.
     */
    public final int lastIndex() {
        int m = source.size() - 1;
        int num = offset + count;
        return Math.min(num, m);
    }

    @Override
    public final DataPoint<X, Y> get(int index) {
        return source.get(offset + index);
    }

    // includes one neighbouring point on each side where available
    @Override
    public final Iterator<DataPoint<X, Y>> iterator() {
        // E.g. 10 points, offset 3, count 4 iterates source indexes 2 through 8. With offset 5 it
        // iterates 4 through 9, because the end clamps to the last point.
        return new WindowIterator<>(offset > 0 ? -1 : 0,
                Math.min(count + (lastIndex() < source.size() - 1 ? 1 : 0),
                        source.size() - 1 - offset), offset, source);
    }

    @Override
    public final int getType() {
        return source.getType();
    }

    @Override
    public final int size() {
        return count;
    }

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
