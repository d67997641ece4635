/*
 * Implements DataPointList over an ArrayList of points tagged with an integer series type. get,
 * iterator and size all delegate to that list. ArraySeriesEntry is a point whose Date x and Float
 * y are stored through unchecked casts to X and Y, along with an index and an entry type.
 */
package app.chart;


import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

import com.drabedex.ui.chart.b.DataPoint2;
import com.drabedex.ui.chart.b.DataPointList;

public final class ArraySeries<X, Y> implements DataPointList<X, Y> {
    public int type = 0;
    public ArrayList<DataPoint2<X, Y>> entries = new ArrayList<>();

    public ArraySeries(int type) {
        this.type = type;
    }

    public static final class ArraySeriesEntry<X, Y> implements DataPoint2<X,Y> {
        public X xValue;
        public Y yValue;
        public int index;
        public int entryType;

        public ArraySeriesEntry(Date xValue, Float yValue, int index, int entryType) {
            // The casts are unchecked, so a mismatched X or Y only fails later, where a caller
            // uses the value as its declared type.
            this.xValue = (X) xValue;
            this.yValue = (Y) yValue;
            this.index = index;
            this.entryType = entryType;
        }

        /**
         * entryType 1, 2 and 3 print as NORMAL, EMPTY and SKIP, and any other value prints as
         * null. For example, entryType 2 gives entryType=EMPTY.
         */
        @Override
        public final String toString() {
            // @formatter:off
            return new StringBuilder("ArraySeriesEntry{x=").append(this.xValue)
                    .append(", y=").append(this.yValue)
                    .append(", index=").append(this.index)
                    .append(", entryType=").append(entryType == 1 ? "NORMAL" : entryType == 2 ? "EMPTY" : entryType == 3 ? "SKIP" : "null")
                    .append('}').toString();
            // @formatter:on
        }

        @Override
        public final X getX() { return this.xValue; }

        @Override
        public final Y getY() { return this.yValue; }
    }

    /**
     * Throws IndexOutOfBoundsException for an index outside 0 to size()-1, as ArrayList does.
     */
    @Override
    public final DataPoint2<X, Y> get(int index) { return this.entries.get(index); }

    @Override
    public final Iterator<DataPoint2<X, Y>> iterator() { return this.entries.iterator(); }

    @Override
    public final int getType() { return this.type; }

    @Override
    public final int size() { return this.entries.size(); }
}
