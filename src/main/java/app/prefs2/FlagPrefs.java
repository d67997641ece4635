/*
 * Stores one boolean flag per sound key in the "aaw" preferences file, under the key with "_aax"
 * appended, and maps each key to an id from ActivityTargets. Callers get the one shared instance
 * from getInstance, read isSet to decide whether to play the built-in sound, and use getTargetId
 * to pick it.
 */
package app.prefs2;

import android.content.Context;

import app.res.ids.ActivityTargets;
import app.sound.CountdownSoundProvider;

public final class FlagPrefs extends CountdownSoundProvider {

    /**
     * Null until the first getInstance call creates it.
     */
    public static FlagPrefs INSTANCE = null;

    /**
     * The context passed on the first call builds the instance, and contexts passed on later calls
     * are ignored.
     */
    public static FlagPrefs getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new FlagPrefs(context);
        }
        return INSTANCE;
    }

    public FlagPrefs(Context context) {
        super(context);
    }

    @Override
    public String getPrefsName() {
        return "aaw";
    }

    @Override
    public boolean isSet(String key) {
        // Defaults to true, so a key never written with setFlag counts as set; for example
        // isSet("abb") stays true until setFlag("abb", false) runs.
        return prefs.getBoolean(key + "_aax", true);
    }

    @Override
    public void initialize() {

    }

    @Override
    public int getTargetId(String key) {
        // "aba" and "abg" share one target, as do each pair tested together below; any unknown key
        // falls through to kryj, the same id "abi" gets.
        if ("aay".equals(key)) {
            return ActivityTargets.kryjknwciigrnx;
        }
        if ("abb".equals(key)) {
            return ActivityTargets.oeihbgndk;
        }
        if ("aba".equals(key)) {
            return ActivityTargets.kryj_gbjcb;
        }
        if ("abg".equals(key)) {
            return ActivityTargets.kryj_gbjcb;
        }
        if ("abi".equals(key)) {
            return ActivityTargets.kryj;
        }
        if ("abe".equals(key)) {
            return ActivityTargets.vqvymojf;
        }
        if ("abc".equals(key) || "aby".equals(key)) {
            return ActivityTargets.arzyzrj_weghsvm_sbyxmfmpn;
        }
        if ("abd".equals(key) || "abz".equals(key)) {
            return ActivityTargets.vblmm_xps;
        }
        if ("abf".equals(key)) {
            return ActivityTargets.kyyyx;
        }
        return ActivityTargets.kryj;
    }

    @Override
    public void setFlag(String key, boolean isSet) {
        // commit writes to disk before returning, and its success result is dropped.
        prefs.edit().putBoolean(key + "_aax", isSet).commit();
    }
}
