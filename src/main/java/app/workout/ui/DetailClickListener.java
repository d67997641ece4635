package app.workout.ui;

import android.content.Intent;
import android.net.Uri;

import app.util.AppUtils;

import com.drabedex.preference.Preference;
import com.drabedex.preference.PreferenceActionListener;

/**
 * The privacy entry under the analytics toggle: opens the privacy policy page that the about
 * screen's policy entry shows.
 */
public final
class DetailClickListener implements PreferenceActionListener {

    public final AboutFragment fragment;
    public final Preference preference;

    public
    DetailClickListener(AboutFragment fragment, Preference preference) {
        this.fragment = fragment;
        this.preference = preference;
    }

    @Override
    public final
    boolean onPreferenceAction(Preference clicked) {
        fragment.getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(fragment.urlPref.getSummary())));
        AppUtils.overrideActivityTransition(fragment.getActivity());
        return true;
    }
}
