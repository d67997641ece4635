/*
 * Callback for activity results; returns whether the listener handled the result.
 */
package com.drabedex.android.app.intent;

import android.content.Intent;

public interface ActivityResultListener {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);
}
