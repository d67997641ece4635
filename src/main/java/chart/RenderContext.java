package chart;

import android.graphics.Rect;
import android.util.SparseArray;

import app.chart2.SeriesProvider;

import com.drabedex.ui.chart.b.DataPoint2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * What the renderers work out for one window of the chart (one SeriesProvider): the plot bounds and the padding they
 * agree on, the date labels, the value labels of each series with their rounded range, and the width of one point.
 */
public final class RenderContext<X, Y> {
    public final SeriesProvider<X, Y> provider;
    /** The plot slot (renderer 4) in view coordinates. */
    public final Rect bounds;
    public final Rect padding = new Rect();
    /** Points across the plot. */
    public final int count;
    /** 1 starts the first point in the middle of the plot. */
    public int mode;
    public final LabelList<X> labels = new LabelList<>();
    public final SparseArray<LabelList<Float>> seriesLabels = new SparseArray<>();
    public final Metrics metrics = new Metrics();

    public RenderContext(ChartView<X, Y> chart, SeriesProvider<X, Y> provider, Rect bounds) {
        this.provider = provider;
        this.bounds = new Rect(bounds);
        this.count = provider.visiblePoints;
        metrics.pointWidth = count > 1 ? (double) bounds.width() / (count - 1) : bounds.width();
    }

    public LabelList<Float> labelsFor(int seriesIndex) {
        LabelList<Float> list = seriesLabels.get(seriesIndex);
        if (list == null) {
            list = new LabelList<>();
            seriesLabels.put(seriesIndex, list);
        }
        return list;
    }

    public static final class Metrics {
        public double pointWidth;
    }

    /** Labels in drawing order; spacing is the distance of two points, min and max the value range they span. */
    public static final class LabelList<T> implements Iterable<Label<T>> {
        public final List<Label<T>> items = new ArrayList<>();
        public float spacing;
        public float min;
        public float max;

        @Override
        public Iterator<Label<T>> iterator() {
            return items.iterator();
        }
    }

    /** A label's text at a position: pixels along the date axis, a fraction 0..1 of the range on a value axis. */
    public static final class Label<T> {
        public final String text;
        public final float position;
        public DataPoint2<?, ?> point;

        public Label(DataPoint2<?, ?> point, float position, String text) {
            this(text, position);
            this.point = point;
        }

        public Label(String text, float position) {
            this.text = text;
            this.position = position;
        }
    }
}
