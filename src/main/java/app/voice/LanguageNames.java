package app.voice;

import androidx.fragment.app.FragmentActivity;

import java.util.HashMap;

import app.prefs.SettingsDefaults;

/**
 * The spoken texts of the voice cues: each key's localized label from SettingsDefaults, in the
 * order of the keys given (null for a key without a label).
 */
public final class LanguageNames {
    public final FragmentActivity activity;

    public LanguageNames(FragmentActivity activity) {
        this.activity = activity;
    }

    public final String[] getDisplayNames(FragmentActivity context, String[] keys) {
        HashMap labels = SettingsDefaults.getLocalizedLabels(context);
        String[] names = new String[keys.length];
        for (int i = 0; i < keys.length; i++) {
            names[i] = (String) labels.get(keys[i]);
        }
        return names;
    }
}
