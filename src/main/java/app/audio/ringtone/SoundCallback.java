/*
 * Declares callbacks for a player state code and a selected sound path.
 */
package app.audio.ringtone;

import android.content.Context;

public interface SoundCallback {
    void onStateChanged(int playerState);

    void onSoundSelected(Context context, String path);
}
