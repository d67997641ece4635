package voice;

import android.content.Context;

import app.prefs2.FlagPrefs;

/**
 * The sound of one cue in sound mode: a bundled resource or the file the user chose.
 */
public final class VoicePlayer {
    public Context context;
    public boolean isResource;
    public int resourceId;
    public String path;

    public VoicePlayer(Context context) {
        this.context = context;
    }

    public final void load(String key) {
        FlagPrefs prefs = FlagPrefs.getInstance(context);
        isResource = prefs.isSet(key);
        resourceId = prefs.getTargetId(key);
        path = isResource ? null : prefs.getSoundPath(key);
    }
}
