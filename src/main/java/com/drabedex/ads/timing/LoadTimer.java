package com.drabedex.ads.timing;

import android.os.SystemClock;

import com.drabedex.android.app.LifecycleManager;
import com.drabedex.android.app.StateListener;

/**
 * Ad load timer, reports the elapsed banner time to the listener when the app is paused.<br/>
 * Timer restarts when the app is resumed while the banner is loaded.
 */
public final class LoadTimer implements StateListener{

    /**
     * Banner loading state
     */
    private enum State {
        /** Banner is hidden */
        BANNER_HIDDEN,

        /** Banner started to load */
       BANNER_REQUEST,
        /** Banner loaded */
        BANNER_LOADED,
        /** Loading failed */
        BANNER_FAILED,
    }

    /**
     * Load timer events listener
      */
    public interface Listener{
        /**
         * Event for paused time
         * @param millis paused time in milliseconds
         */
        void onPausedTime(long millis);
        /**
         * Event for load time
         * @param millis load time in milliseconds
         */
        void onLoadTime(long millis);
    }

    private State state;

    private LifecycleManager.State previousState;

    private long startSeconds;

    private Listener listener;

    @Override
    public void onStateChanged(LifecycleManager.State newState){
        switch(newState) {
            case PAUSED:
                // A banner that is still loading reports 0 ms.
                if(state == State.BANNER_REQUEST) {

                    // Pause event
                    if(listener != null) listener.onPausedTime(0);
                }
                else
                if(state == State.BANNER_LOADED){
                    // uptimeMillis does not advance in deep sleep. For example, a start of 5000
                    // and a current 12000 report 7000 ms.
                    long elapsedTime = SystemClock.uptimeMillis() - startSeconds;

                    // Pause event with elapsed time
                    if(listener != null) listener.onPausedTime(elapsedTime);
                }
                break;
            case RESUMED:

                // Restarts only on a PAUSED to RESUMED change with a loaded banner, so the next
                // pause reports time since the resume, not since the first start.
                if(this.previousState == LifecycleManager.State.PAUSED && this.state == State.BANNER_LOADED){
                    startSeconds = SystemClock.uptimeMillis();
                }
                break;
        }
        // Stored after the switch so that the next RESUMED event can see which state came before
        // it.
        this.previousState = newState;
    }


}
