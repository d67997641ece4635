/*
 * Shared signature through which the dispatcher and its requests pass activity results along.
 */
package app.intent;

import android.content.Intent;

public interface ActivityResultListener extends com.drabedex.android.app.intent.ActivityResultListener {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);
}
