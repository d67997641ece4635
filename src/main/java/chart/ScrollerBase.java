/*
 * Handles scroll, scale and fling requests as messages on the chart's render looper, so they
 * change Navigation on the same thread that draws. A scroll moves by pixels, a scale changes
 * visibleCount around the centre, and a fling reposts itself every 25 ms while it still moves.
 */
package chart;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

public abstract class ScrollerBase {
    public ChartView<?, ?> chart;
    public ScrollerHandler handler;

    public ScrollerBase(ChartView<?, ?> chart) {
        this.chart = chart;
        handler = new ScrollerHandler(chart.getLooper());
    }

    /**
     * Drops every pending request, including a fling that would otherwise keep rescheduling
     * itself.
     */
    public final void cancelMessages() {
        handler.removeMessages(MSG_SCALE);
        handler.removeMessages(MSG_SCROLL);
        handler.removeMessages(MSG_FLING);
    }

    static final int MSG_SCROLL = 21, // arg1=distance, in pixels
            MSG_SCALE = 22, // arg1=ratio * 1000
            MSG_FLING = 20; // obj=FlingState

    public final class ScrollerHandler extends Handler {
        public ScrollerHandler(Looper looper) {
            super(looper);
        }

        @Override
        public final void handleMessage(Message m) {
            if (MSG_FLING == m.what) {
                final FlingState state = (FlingState) m.obj;
                final ScrollerBase me = ScrollerBase.this;
                final long time = SystemClock.uptimeMillis();
                // Each tick damps the velocity by 5% and divides it by the ms since the previous
                // tick, so a velocity of 2000 after 25 ms gives 1900 / 25 = 76 px. The fling ends
                // once that step is 3 px or less in size, or once scrolling hits an edge.
                float afterDamping = 0.95f * state.velocity;
                float x = (time - state.startTime);
                int sign;
                if (afterDamping > 0) {
                    sign = 1;
                } else if (afterDamping < 0) {
                    sign = -1;
                } else {
                    sign = 0;
                }
                x = afterDamping / x;
                if ((sign > 0 && x > 3) || (sign < 0 && x < -3)) {
                    if (me.chart.getNavigation().scrollByPixels(x)) {
                        Message out = me.handler.obtainMessage(MSG_FLING);
                        // anchor and duration pass through unchanged. The new startTime is this
                        // tick's time, which is the base for the next interval.
                        out.obj = new FlingState(afterDamping, state.anchor, state.duration, time);
                        me.handler.sendMessageAtTime(out, time + 25);
                    }
                }
            } else if (MSG_SCROLL == m.what) {
                final int delta = m.arg1;
                final Navigation nav = chart.getNavigation();
                nav.scrollByPixels(delta);
            } else if (MSG_SCALE == m.what) {
                // arg1 carries the ratio times 1000, so 1250 means 1.25 and a visibleCount of 8
                // becomes 6.4 points.
                float ratio = m.arg1;
                ratio /= 1000;
                final Navigation nav = chart.getNavigation();
                final RenderContext info = nav.chart.getChartInfo();
                if (info != null && ratio != 1) {
                    int whole = nav.chart.getSeriesLength();
                    float newVisibleCount = 1.0f / ratio * nav.visibleCount;
                    // The count is limited to at least 2 points and at most 3600. Beyond the
                    // series length, up to 3600, the whole series is shown from the start.
                    if (newVisibleCount < 2) {
                        newVisibleCount = 2;
                    } else if (newVisibleCount > whole && newVisibleCount <= 3600) {
                        newVisibleCount = whole;
                        nav.firstVisible = 0;
                        nav.pixelOffset = 0;
                    } else if (newVisibleCount > 3600) {
                        newVisibleCount = 3600;
                    }
                    // how many points must change
                    float difference = newVisibleCount - nav.visibleCount;
                    // scroll to keep center unscaled
                    final double width = info.metrics.pointWidth;
                    // The shift is half the change in width, using pointWidth from the last
                    // render, so going from 8 to 6.4 points at 50 px gives -40 px. It then follows
                    // the same whole-point split as scrollByPixels.
                    float offset = (float) (difference * width * 0.5);
                    nav.visibleCount = newVisibleCount;
                    if ((offset < 0 && nav.canScrollRight())
                            || (offset > 0 && nav.firstVisible > 0)) {
                        float shifted = nav.pixelOffset + offset;
                        int wholePixels = (int) (shifted / width);
                        if (wholePixels != 0) {
                            nav.pixelOffset = (float) (shifted - ((double) wholePixels) * width);
                            nav.scrollBy(wholePixels);
                        } else {
                            nav.pixelOffset = shifted;
                        }
                        boolean moved = (offset < 0 && nav.canScrollRight())
                                || (offset > 0 && nav.firstVisible > 0);
                        if (!moved)
                            nav.pixelOffset = 0;
                    }
                    nav.chart.scheduleRedraw();
                }
            }
        }
    }

    /**
     * Fling snapshot, carried in a message's obj.
     */
    public final class FlingState {
        public final float velocity, anchor;
        public final long duration, startTime;

        public FlingState(float velocity, float anchor, long duration, long startTime) {
            this.velocity = velocity;
            this.anchor = anchor;
            this.duration = duration;
            this.startTime = startTime;
        }
    }
}
