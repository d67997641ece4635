/*
 * Base for fling animations that run as a chain of Handler messages with code 20, each carrying a
 * MotionSample. fling cancels any pending step and posts the first one 20 ms ahead. Subclasses
 * implement onScroll, which is called for each message and may post the next step. stopFling
 * removes every queued message with that code, which ends the chain.
 */
package com.drabedex.ui.chart;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

public abstract class Scroller
{
	protected ChartView<?, ?> chart;

	public Scroller(ChartView<?, ?> chart)
	{
		this.chart = chart;
	}

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this object, so
     * every step runs on that thread.
     */
    protected Handler handler = new ScrollHandler();
	
	final public ChartView<?,?> getChart()
	{
		return chart;
	}
	
	final public void fling(float velocityPx, float distance)
	{
		stopFling();
		Message msg = handler.obtainMessage(20);
		// Both times start equal, so the first step measures its elapsed time from here, roughly
		// the 20 ms delay.
		msg.obj = new MotionSample(velocityPx, distance, SystemClock.uptimeMillis(), SystemClock.uptimeMillis());
		
		handler.sendMessageDelayed(msg, 20);
	}
	
	final public void stopFling()
	{
		handler.removeMessages(20);
	}

    protected abstract void onScroll(MotionSample sample);

    private final class ScrollHandler extends Handler {
        @Override
        final public void handleMessage(Message msg) {
            switch (msg.what) {
                case 20:
                    MotionSample s = (MotionSample) msg.obj;
                    onScroll(s);

                    break;
            }

        }
    }
	
	final class MotionSample
	{
		public MotionSample(float _vel, float _dist, long _start, long _last)
		{
			velocity = _vel;
			distance = _dist;
            startTime = _start;
			lastTime = _last;
		}
		
		final float velocity;
		final float distance;
		final long lastTime;
        final long startTime;
	}
}
