/*
 * Handles a long press by storing "act" = true in default SharedPreferences with the asynchronous
 * apply(), and returns true to report the press as handled.
 */
package app.workout.ui;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

public final
class ActivationLongClickListener implements View.OnLongClickListener {

    public final AboutFragment fragment;

    public
    ActivationLongClickListener(AboutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final
    boolean onLongClick(View view) {
        SharedPreferences sp = PreferenceManager
                .getDefaultSharedPreferences(fragment.getActivity());
        sp.edit().putBoolean("act", true).apply();
        return true;
    }
}
