/*
 * Click handler that SoundSettingsFragment attaches to sound selectors in legacy mode. Each action
 * calls AppUtils.showRatingDialog on the fragment's activity and returns true to report the action
 * as handled.
 */
package app.settings3;

import com.drabedex.preference.Preference;
import com.drabedex.preference.PreferenceActionListener;

import app.util.AppUtils;

public final class OpenSystemSoundClickListener implements PreferenceActionListener
{
    public final SoundSettingsFragment fragment;

    public OpenSystemSoundClickListener(SoundSettingsFragment f)
    {
        this.fragment = f;
    }

    @Override
    public final boolean onPreferenceAction(Preference preference)
    {
        AppUtils.showRatingDialog(fragment.getActivity());
        return true;
    }
}
