/*
 * One fling step, which turns a decaying velocity into a scroll distance and reschedules itself
 * while the motion continues.
 */
package com.drabedex.ui.chart;

import android.os.Message;
import android.os.SystemClock;

final public class HorizontalScroller extends Scroller {

    public HorizontalScroller(ChartView<?,?> chart)
    {
        super(chart);
    }

	@Override
	final protected void onScroll(MotionSample s)
	{
        final long targetTime = SystemClock.uptimeMillis();

		// Velocity decays by 5% per step, and the distance is velocity divided by the milliseconds
		// since the previous step; e.g. 1000 decays to 950, and 20 ms elapsed gives 47.5 px.
		final float velocity = s.velocity * 0.95F;
        final int signDelta;
        final float timeDelta = (targetTime - s.lastTime);
        final float targetDistance = velocity / timeDelta;

        if (velocity > 0) signDelta = 1;
        else if (velocity < 0) signDelta = -1;
        else signDelta = 0;

		// A step of 3 px or less in either direction ends the fling, and so does navigation.scroll
		// returning false at either end of the series.
		if ((signDelta > 0 && targetDistance > 3) || (signDelta < 0 && targetDistance < -3))
		{
            if (getChart().getNavigation().scroll(targetDistance)) {
                // Code 20 is the one stopFling removes, so a reset can cancel the chain; the next
                // step runs about 25 ms later and uses this step's time as its reference.
                Message newMsg = Message.obtain(handler, 20, new MotionSample(velocity, s.distance,
                        s.startTime, targetTime));
                handler.sendMessageAtTime(newMsg, targetTime + 25);
            }
		}
	}

}
