/*
 * Pairs a request code with an IntentSender; DeferredIntentManager queues one whenever it has no
 * IntentManager to send through.
 */
package com.drabedex.android.app.intent;

import android.content.Intent;
import android.content.IntentSender;

public final class PendingSender {
    public int requestCode;
    public IntentSender sender;
    public Intent data;

    public PendingSender(int requestCode, IntentSender sender) {
        this.requestCode = requestCode;
        this.sender = sender;
    }
}
