/*
 * Chooses an audio output name from default shared preferences and keeps a string legacy flag.
 * Both getters return the same default name whenever wired or Bluetooth A2DP output is on, or when
 * the alternate-output preference is false. Only when that preference is true does each getter
 * read its own stored string, and even then it falls back to the same default. A missing legacy
 * flag counts as unset.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.preference.PreferenceManager;

import androidx.fragment.app.FragmentActivity;

import app.res.StringResolver;
import app.res.ids.StringKeys;

public final class AudioPrefs {

    public static String getOutputName(Context ctx) {
        AudioManager audioManager = (AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE);
        // Wired or Bluetooth A2DP output always forces the a_2.outputName(3) name and ignores every
        // preference.
        if (audioManager.isWiredHeadsetOn() || audioManager.isBluetoothA2dpOn()) {
            return android.support.v4.media.a_2.outputName(3);
        } else {
            // The key comes from StringResolver, and the value defaults to false, so with nothing
            // saved the default name is returned.
            boolean useAltOutput = PreferenceManager.getDefaultSharedPreferences(ctx).getBoolean(StringResolver.resolve(StringKeys.USE_ALT_OUTPUT_KEY, ctx), false);
            if (!useAltOutput) {
                return android.support.v4.media.a_2.outputName(3);
            } else {
                // Returns the default name when "acl" is absent.
                return PreferenceManager.getDefaultSharedPreferences(ctx).getString("acl", android.support.v4.media.a_2.outputName(3));
            }
        }
    }

    /**
     * Same decision as getOutputName, but the stored string is read from "acm".
     */
    public static String getAltOutputName(Context ctx) {
        AudioManager audioManager = (AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager.isWiredHeadsetOn() || audioManager.isBluetoothA2dpOn()) {
            return android.support.v4.media.a_2.outputName(3);
        } else {
            boolean useAltOutput = PreferenceManager.getDefaultSharedPreferences(ctx).getBoolean(StringResolver.resolve(StringKeys.USE_ALT_OUTPUT_KEY, ctx), false);
            if (!useAltOutput) {
                return android.support.v4.media.a_2.outputName(3);
            } else {
                return PreferenceManager.getDefaultSharedPreferences(ctx).getString("acm", android.support.v4.media.a_2.outputName(3));
            }
        }
    }

    public static void markLegacyFlagSet(FragmentActivity ctx) {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(ctx);
        // commit writes synchronously, so an isLegacyFlagUnset call right after it sees "1" and
        // returns false.
        defaultSharedPreferences.edit().putString("aaz", "1").commit();
    }

    public static boolean isLegacyFlagUnset(Context ctx) {
        // Only a missing key or an exact "0" counts as unset; any other stored string returns
        // false.
        return "0".equals(PreferenceManager.getDefaultSharedPreferences(ctx).getString("aaz", "0"));
    }

}
