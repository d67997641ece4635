/*
 * None of the callbacks moves the chart directly. Each posts a message to the horizontal
 * scroller's handler, which does the work on its own thread.
 */
package chart;

import android.os.Message;
import android.os.SystemClock;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * The chart's touch controller: drags scroll it, flings keep it scrolling, pinches change the number of visible
 * points. The moves go as messages to the scroller on the chart's render thread.
 */
public final class ViewIds extends GestureDetector.SimpleOnGestureListener implements ScaleGestureDetector.OnScaleGestureListener {
    public final ChartView<?, ?> chart;
    public final GestureDetector gestures;
    public final ScaleGestureDetector scale;

    public ViewIds(ChartView<?, ?> chart) {
        this.chart = chart;
        gestures = new GestureDetector(chart.getContext(), this);
        scale = new ScaleGestureDetector(chart.getContext(), this);
    }

    public boolean onTouch(MotionEvent event) {
        scale.onTouchEvent(event);
        // The scale detector sees every event first, and the gesture detector is skipped while a
        // pinch is running, so two fingers don't also scroll.
        if (!scale.isInProgress())
            gestures.onTouchEvent(event);
        // Every event is consumed, so the rest of the gesture keeps arriving.
        return true;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // A new touch drops any queued scroll or fling messages, which stops a running fling.
        chart.getScrollerHorizontal().cancelMessages();
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        ScrollerBase.ScrollerHandler handler = chart.getScrollerHorizontal().handler;
        // distanceX is the old x minus the new x, so it is negated to follow the finger. Example:
        // a 12.7 px move right gives distanceX -12.7, sent as 12.
        handler.sendMessage(handler.obtainMessage(ScrollerBase.MSG_SCROLL, (int) -distanceX, 0));
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        ScrollerBase scroller = chart.getScrollerHorizontal();
        long now = SystemClock.uptimeMillis();
        // velocityX is in pixels per second, and the lift-off x goes with it.
        Message message = scroller.handler.obtainMessage(ScrollerBase.MSG_FLING,
                scroller.new FlingState(velocityX, e2.getX(), 0, now - 25));
        scroller.handler.sendMessage(message);
        return true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        ScrollerBase.ScrollerHandler handler = chart.getScrollerHorizontal().handler;
        // The factor is sent in thousandths because arg1 is an int, for example 1.25 becomes 1250.
        handler.sendMessage(handler.obtainMessage(ScrollerBase.MSG_SCALE, (int) (detector.getScaleFactor() * 1000), 0));
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // Returning true lets the detector go on to call onScale.
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }
}
