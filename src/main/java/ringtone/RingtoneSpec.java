/*
 * Copies the playback options of a play intent's extras into public fields in one constructor
 * call, with a default for every key but the song path.
 */
package ringtone;

import android.os.Bundle;

/**
 * The song settings that a play intent carries in its extras, read once per start.
 */
public final class RingtoneSpec {
    public String path;
    public String defaultPath;
    public int resId;
    public int volume;
    public int streamType;
    public int audioUsage;
    public int audioContentType;
    public boolean looping;
    public boolean queue;
    public boolean vibrate;
    public boolean increasing;
    public int increasingStartValue;
    public int increasingTime;
    public int seek;
    public int repeatCount;

    /**
     * b must not be null, because its getters are called on it directly.
     */
    public RingtoneSpec(Bundle b) {
        // There is no default here, so a missing key leaves path null.
        path = b.getString("INTENT_SongPath");
        defaultPath = b.getString("INTENT_DefaultSongType", "CODE_default_alarm");
        resId = b.getInt("INTENT_SongResId", 0);
        // The volume is -1 when the key is missing, unlike the other ints, which fall back to 0 or
        // a positive value.
        volume = b.getInt("INTENT_SongVolume", -1);
        streamType = b.getInt("INTENT_StreamType", 0);
        audioUsage = b.getInt("INTENT_AudioUsageType", 0);
        audioContentType = b.getInt("INTENT_AudioContentType", 0);
        looping = b.getBoolean("INTENT_Looping", false);
        queue = b.getBoolean("INTENT_Queue", false);
        vibrate = b.getBoolean("INTENT_Vibrate", false);
        increasing = b.getBoolean("INTENT_Increasing", false);
        increasingStartValue = b.getInt("INTENT_IncreasingStartValue", 0);
        increasingTime = b.getInt("INTENT_IncreasingTime", 60000);
        seek = b.getInt("INTENT_Seek", 0);
        // The repeat count defaults to 1, not 0.
        repeatCount = b.getInt("INTENT_RepeatCount", 1);
    }
}
