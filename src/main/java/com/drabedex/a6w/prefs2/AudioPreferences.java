/*
 * Decides which audio stream type to use, returned as StreamType toString values. Both stream
 * getters return the music stream whenever a wired headset or Bluetooth A2DP output is on.
 * Otherwise they read the stored choice only when PurchaseStorage reports a purchase, and fall
 * back to music when nothing has been bought.
 */
package com.drabedex.a6w.prefs2;

import android.content.Context;
import android.media.AudioManager;
import android.preference.PreferenceManager;

import com.drabedex.a6w.billing.PurchaseStorage;
import com.drabedex.utils.audio2.StreamType;

public final class AudioPreferences
{
    public static boolean isMusicStreamDefault(Context context) {
        // An unset "aaz" also yields true, because getStreamSetting defaults to "0".
        return "0".equals(getStreamSetting(context));
    }

    public static String getStreamSetting(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("aaz", "0");
    }

    public static String getOutputStreamType(Context context)
    {
        AudioManager audioManager = ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE));
        // The headset check runs before the purchase check, so a connected headset or A2DP device
        // overrides any stored choice.
        if(audioManager.isWiredHeadsetOn() || audioManager.isBluetoothA2dpOn())
        {
            return StreamType.STREAM_TYPE_MUSIC.toString();
        }
        if (new PurchaseStorage().isAnyPurchased(context)) {
            return PreferenceManager.getDefaultSharedPreferences(context).getString("acl", StreamType.STREAM_TYPE_MUSIC.toString());
        } else {
            return StreamType.STREAM_TYPE_MUSIC.toString();
        }
    }


    public static String getSpeakerStreamType(Context context)
    {
        AudioManager audioManager = ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE));
        if(audioManager.isWiredHeadsetOn() || audioManager.isBluetoothA2dpOn())
        {
            return StreamType.STREAM_TYPE_MUSIC.toString();
        }
        // Same order as getOutputStreamType, but the stored choice is read from key "acm" instead
        // of "acl".
        if (new PurchaseStorage().isAnyPurchased(context)) {
            return PreferenceManager.getDefaultSharedPreferences(context).getString("acm", StreamType.STREAM_TYPE_MUSIC.toString());
        } else {
            return StreamType.STREAM_TYPE_MUSIC.toString();
        }
    }

    @Deprecated
    public static int getLegacyInt(Context context) {
        // Returns -1 when key "u" has never been stored.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("u", -1);
    }
}
