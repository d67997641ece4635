/*
 * Fixes ProgressCallback's type parameters to EmptyState and Boolean and passes the context and
 * string to it unchanged.
 */
package app.settings3;

import android.content.Context;

import app.loader.EmptyState;
import app.widget.ProgressCallback;

public final class LoadTask extends ProgressCallback<EmptyState, Boolean> {
    public LoadTask(Context context, String str) {
        super(context, str);
    }
}
