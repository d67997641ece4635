/*
 * Restores settings from a JSON object into the default SharedPreferences through one editor that
 * is committed at the end. Keys guarded by has() are optional and skipped when absent. The
 * unguarded getString, getInt and getBoolean calls throw JSONException for a missing key, which
 * leaves the method before commit, so none of the edits are saved.
 */
package app.settings4;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.settings2.SettingsBase;

import org.json.JSONException;
import org.json.JSONObject;

public final class PreferencesImporter extends SettingsBase {
    public final void restoreFromJson(JSONObject json) throws JSONException {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        if (json.has("KEY_WeightUnit2")) {
            editor.putString("KEY_WeightUnit2", json.getString("KEY_WeightUnit2"));
        }
        if (json.has("KEY_HeightUnit2")) {
            editor.putString("KEY_HeightUnit2", json.getString("KEY_HeightUnit2"));
        }
        // Required: a missing "a", or one that is neither a boolean nor the string true or false,
        // aborts the whole restore.
        editor.putBoolean("a", json.getBoolean("a"));
        // Seven required slots, i from 0 to 6; for i = 3 the keys are "abs_3_hour_" and
        // "abs_3_minutes_", both stored as ints.
        for (int i = 0; i < 7; i++) {
            editor.putInt("abs_" + i + "_hour_", json.getInt("abs_" + i + "_hour_"));
            editor.putInt("abs_" + i + "_minutes_", json.getInt("abs_" + i + "_minutes_"));
        }
        if (json.has("aaz")) {
            editor.putString("aaz", json.getString("aaz"));
        }
        if (json.has("aak")) {
            editor.putString("aak", json.getString("aak"));
        }
        if (json.has("aal")) {
            editor.putString("aal", json.getString("aal"));
        }
        if (json.has("aam")) {
            editor.putString("aam", json.getString("aam"));
        }
        if (json.has("acj")) {
            editor.putString("acj", json.getString("acj"));
        }
        if (json.has("aca")) {
            // Stored as booleans that are true only for the exact string "1": a JSON 1 reads as
            // "1" and gives true, while "0" or a JSON true, read as "true", gives false.
            editor.putBoolean("aca", "1".equals(json.getString("aca")));
        }
        if (json.has("acb")) {
            editor.putBoolean("acb", "1".equals(json.getString("acb")));
        }
        editor.putString("c", json.getString("c"));
        editor.putString("d", json.getString("d"));
        editor.putString("o", json.getString("o"));
        editor.putString("w", json.getString("w"));
        editor.putString("x", json.getString("x"));
        if (json.has("abw")) {
            editor.putString("abw", json.getString("abw"));
        }
        if (json.has("abx")) {
            editor.putString("abx", json.getString("abx"));
        }
        editor.putString("f", json.getString("f"));
        editor.putString("g", json.getString("g"));
        editor.putString("h", json.getString("h"));
        editor.putString("i", json.getString("i"));
        editor.putString("j", json.getString("j"));
        editor.putString("k", json.getString("k"));
        editor.putString("l", json.getString("l"));
        editor.putString("m", json.getString("m"));
        editor.putString("n", json.getString("n"));
        editor.putString("p", json.getString("p"));
        editor.putString("aao", json.getString("aao"));
        editor.putString("gg", json.getString("gg"));
        editor.putString("r", json.getString("r"));
        editor.putString("s", json.getString("s"));
        editor.putString("t", json.getString("t"));
        editor.putString("aa", json.getString("aa"));
        // getInt also accepts a numeric string, so "5" is stored as 5.
        editor.putInt("u", json.getInt("u"));
        // commit writes synchronously; its boolean result is not checked.
        editor.commit();
    }

    public PreferencesImporter(Context context) {
        super(context, 1);
    }
}
