package app.intent;

import android.content.Intent;

/**
 * An activity start for a result that waits in ActivityResultDispatcher until an activity is bound.
 */
public final class ActivityResultRequest {
    public final Intent intent;
    public final int requestCode;

    public ActivityResultRequest(Intent intent, int requestCode) {
        this.intent = intent;
        this.requestCode = requestCode;
    }
}
