/*
 * Pair of callbacks, each given the view, for when it is shown and when it is hidden.
 */
package app.dialog2;

import android.view.View;

public interface ViewActionListener {
    void onViewShown(View view);

    void onViewHidden(View view);
}
