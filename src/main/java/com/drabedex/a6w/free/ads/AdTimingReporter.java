/*
 * Sends ad timing hits to the second analytics tracker under category "Ads": load times as "Load
 * time" and paused times as "Show time", each dropped when over its cap.
 */
package com.drabedex.a6w.free.ads;

import com.drabedex.a6w.application.A6wApplication;
import com.drabedex.ads.timing.LoadTimer;
import com.google.android.gms.analytics.HitBuilders;

public final class AdTimingReporter implements LoadTimer.Listener
{
    @Override
    public final void onLoadTime(long loadTime)
    {
        // Load times above 2*60*1000 = 120000 ms (two minutes) are dropped; exactly 120000 is
        // still sent.
        if(loadTime <= 2*60*1000)
            A6wApplication.getInstance().getTracker(A6wApplication.TrackerId.SECOND_TRACKER).send(
                    new HitBuilders.TimingBuilder().setCategory("Ads").setValue(loadTime).setVariable("Load time").build()
            );
    }

    @Override
    public final void onPausedTime(long pausedTime)
    {
        // Paused times above 60*60*1000 = 3600000 ms (one hour) are not reported.
        if(pausedTime <= 60*60*1000)
            A6wApplication.getInstance().getTracker(A6wApplication.TrackerId.SECOND_TRACKER).send(
                    new HitBuilders.TimingBuilder().setCategory("Ads").setValue(pausedTime).setVariable("Show time").build()
            );
    }
}
