package com.drabedex.android.app.intent;

import android.content.IntentSender;

/**
 * A handle for a single request code. Call release so the provider stops routing results to it.
 */
public interface IntentRequest{
    /** Sends the intent sender for a result under this request's code.
     * @param intentSender Intent sender to start.*/
    void send(IntentSender intentSender) throws IntentSender.SendIntentException;
    /** Sets the listener that receives results for this request. */
    void setListener(ActivityResultListener listener);
    /**Removes this request from its manager.*/
    void release();
}
