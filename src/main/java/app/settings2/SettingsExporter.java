/*
 * Builds a JSON snapshot of the settings by reading each value from default shared preferences,
 * the reminder and app preference helpers, or a SettingValueReader, and putting it under the key
 * it is stored under. Unset string preferences export the default given here, for example "aal"
 * becomes "1".
 */
package app.settings2;

import android.content.Context;
import android.preference.PreferenceManager;

import org.json.JSONException;
import org.json.JSONObject;

import app.export.SettingValueReader;
import app.prefs.AppPreferences;
import app.prefs.ReminderPreferences;

/**
 * Collects the app settings into a JSON object.
 */
public final class SettingsExporter extends SettingsBase {
    /**
     * Initialized after the super constructor returns, so context here is already the application
     * context.
     */
    public SettingValueReader resolver = new SettingValueReader(context);

    public SettingsExporter(Context context) {
        super(context, 0);
    }

    public final JSONObject toJson() throws JSONException {
        JSONObject o = new JSONObject();

        // Both unit settings are strings that default to "0".
        o.put("KEY_WeightUnit2",
                PreferenceManager.getDefaultSharedPreferences(context)
                        .getString("KEY_WeightUnit2", "0"));
        o.put("KEY_HeightUnit2",
                PreferenceManager.getDefaultSharedPreferences(context)
                        .getString("KEY_HeightUnit2", "0"));

        o.put("a", ReminderPreferences.isFeatureEnabled(context));

        // Seven indexed pairs, 0 to 6, under keys such as "abs_0_hour_" and "abs_0_minutes_".
        for (int i = 0; i < 7; i++) {
            o.put("abs_" + i + "_hour_", ReminderPreferences.getAbsHour(i, context));
            o.put("abs_" + i + "_minutes_", ReminderPreferences.getAbsMinutes(i, context));
        }

        o.put("aaz", PreferenceManager.getDefaultSharedPreferences(context).getString("aaz", "0"));
        o.put("aak", PreferenceManager.getDefaultSharedPreferences(context).getString("aak", "0"));
        o.put("aal", PreferenceManager.getDefaultSharedPreferences(context).getString("aal", "1"));
        o.put("aam", PreferenceManager.getDefaultSharedPreferences(context).getString("aam", "0"));
        o.put("acj", PreferenceManager.getDefaultSharedPreferences(context).getString("acj", "5"));
        // Booleans are written as the strings "1" and "0", with "aca" giving "1" when unset.
        o.put("aca", PreferenceManager.getDefaultSharedPreferences(context).getBoolean("aca", true) ? "1" : "0");
        o.put("acb", PreferenceManager.getDefaultSharedPreferences(context).getBoolean("acb", false) ? "1" : "0");

        o.put("c", AppPreferences.getRoundCount(context));
        o.put("d", AppPreferences.getDisplayMode(context));
        o.put("o", PreferenceManager.getDefaultSharedPreferences(context).getString("o", "5"));
        String w = PreferenceManager.getDefaultSharedPreferences(context).getString("w", "10");
        // a stored "1" is exported as "0"
        o.put("w", "1".equals(w) ? "0" : w);
        o.put("x", PreferenceManager.getDefaultSharedPreferences(context).getString("x", "120"));
        putSetting("abw", o);
        putSetting("abx", o);

        // Each of these is read through the resolver rather than a typed preference lookup, so its
        // JSON type is whatever read returns.
        putSetting("f", o);
        putSetting("g", o);
        putSetting("h", o);
        putSetting("i", o);
        putSetting("j", o);
        putSetting("k", o);
        putSetting("l", o);
        putSetting("m", o);
        putSetting("n", o);
        putSetting("p", o);
        putSetting("aao", o);
        putSetting("gg", o);

        putSetting("r", o);
        putSetting("s", o);
        putSetting("t", o);
        putSetting("aa", o);
        // Stored as an int, -1 when the preference is unset.
        o.put("u", PreferenceManager.getDefaultSharedPreferences(context).getInt("u", -1));

        return o;
    }

    /**
     * Uses the preference key as the JSON key; Android's JSONObject removes the key when the value
     * read is null.
     */
    public final void putSetting(String key, JSONObject o) throws JSONException {
        o.put(key, resolver.read(context, key));
    }
}
