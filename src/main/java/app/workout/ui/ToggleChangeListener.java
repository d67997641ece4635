package app.workout.ui;

import android.content.SharedPreferences;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * The about screen's analytics toggle: a change of "aet" turns analytics collection on or off at
 * once, as the application does at start.
 */
public final
class ToggleChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {

    public final AboutFragment fragment;

    public
    ToggleChangeListener(AboutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final
    void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        if ("aet".equals(key) && fragment.getActivity() != null)
            FirebaseAnalytics.getInstance(fragment.getActivity()).setAnalyticsCollectionEnabled(prefs.getBoolean("aet", true));
    }
}
