/*
 * Stores one sound file path per key in the inherited preferences during construction, then marks
 * the instance initialized.
 */
package app.provider;

import android.content.Context;
import android.content.SharedPreferences;

import app.preferences.SoundPrefs;
import speech2.SoundFileList;

public abstract class TtsPreferenceInitializer extends SoundPrefs {
    public TtsPreferenceInitializer(String[] keys, SoundFileList fileNames, Context context) {
        super(context);

        // keys[i] is paired with file i, one full path per file name.
        String[] ttsBinaryLanguageFiles = fileNames.resolvePaths(fileNames.getDirectory(context));
        // A count mismatch throws before any edit is made, so nothing partial is stored.
        if (keys.length != ttsBinaryLanguageFiles.length) {
            throw new IllegalStateException("Workout stages keys length must be equal to tts files names length.");
        }
        SharedPreferences.Editor editor = prefs.edit();
        for (int i = 0; i < keys.length; i++) {
            putSoundPath(editor, keys[i], ttsBinaryLanguageFiles[i]);
        }
        // commit() writes synchronously, so every path is saved before initialized becomes true.
        editor.commit();
        initialized = true;
    }
}
