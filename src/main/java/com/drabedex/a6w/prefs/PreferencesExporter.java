/*
 * Gathers the user's settings into one flat JSON object that createBackup stores as
 * preferences.json and restoreBackup hands to SettingsImporter.applyJson. Values come straight
 * from the preference helper classes or, through putValue, from a LocalizedStrings reader, and
 * some booleans are written as the strings "1" and "0".
 */
package com.drabedex.a6w.prefs;

import android.content.Context;

import com.drabedex.a6w.countdown.LocalizedStrings;
import com.drabedex.a6w.prefs2.AppPreferences;
import com.drabedex.a6w.prefs2.AudioPreferences;
import com.drabedex.a6w.prefs2.ReminderPrefs;
import com.drabedex.a6w.prefs2.TimePrefs;
import com.drabedex.a6w.prefs2.WorkoutPrefs;

import org.json.JSONException;
import org.json.JSONObject;

public final class PreferencesExporter extends AppContextHolder
{
    public PreferencesExporter(Context context)
    {
        super(context);
    }

    /**
     * Field initializers run after the superclass constructor, so appContext is already set here.
     */
    LocalizedStrings valueReader = new LocalizedStrings(appContext);

    public static String prefix = "kk";

    public final JSONObject toJson() throws JSONException
    {
        JSONObject json = new JSONObject();
        json.put("KEY_WeightUnit2", AppPreferences.getWeightUnitSetting(appContext));
        json.put("KEY_HeightUnit2", AppPreferences.getHeightUnitSetting(appContext));

        json.put(WorkoutPrefs.keyPrimary, ReminderPrefs.isReminderEnabled(appContext));
        // Writes two keys per index 0–6, such as abs_3_hour_ and abs_3_minutes_, fourteen in all.
        for (int i = 0; i < 7; i++)
        {
            json.put("abs_" + i + "_hour_", ReminderPrefs.getReminderHour(i, appContext));
            json.put("abs_" + i + "_minutes_", ReminderPrefs.getReminderMinute(i, appContext));
        }

        json.put("", AudioPreferences.getStreamSetting(appContext));
        json.put("", WorkoutPrefs.getWorkoutType(appContext));
        json.put("", WorkoutPrefs.getExercise135(appContext));
        json.put("", WorkoutPrefs.getExercise5(appContext));
        json.put("", WorkoutPrefs.getRepeatCount(appContext));

        json.put("", WorkoutPrefs.isSoundEnabled(appContext) ? "1" : "0");
        json.put("", WorkoutPrefs.isMigrationDone(appContext) ? "1" : "0");
        json.put(WorkoutPrefs.keyRestCount, WorkoutPrefs.getExerciseTime(appContext));
        json.put(WorkoutPrefs.keyRestMode, WorkoutPrefs.getRestTime(appContext));
        json.put("", WorkoutPrefs.getTimeToExerciseStart(appContext));
        json.put("", TimePrefs.getPauseDuration(appContext));
        json.put("", TimePrefs.getExerciseDuration(appContext));

        putValue("", json);
        putValue("", json);
        putValue("", json);
        putValue("", json);

        putValue("", json);
        putValue("", json);
        putValue("", json);
        putValue("", json);
        putValue("", json);
        putValue("", json);
        putValue("", json);
        putValue("", json);
        putValue("", json);
        putValue("gg", json);
        putValue("", json);
        putValue("", json);
        putValue("", json);
        putValue("aa", json);

        json.put("", AudioPreferences.getLegacyInt(appContext));

        return json;
    }

    /**
     * Stores whatever LocalizedStrings returns for the key under that same key.
     */
    private void putValue(String key, JSONObject json) throws JSONException
    {
        json.put(key, valueReader.getValue(key, appContext));
    }
}
