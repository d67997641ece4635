package com.drabedex.view;

import android.view.View;

/**
 * Notified with the dialog's custom view before it is added to the dialog.
 */
public interface ViewInflateListener
{
    /**
     * Runs on every create(), before the view gains its dialog parent.
     */
    void onViewInflated(View view);
}
