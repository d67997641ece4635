/*
 * Specializes CheckTtsTask for the timing profile: its data comes from the shared VoiceDataManager
 * and TimingSettings instances, and its progress dialog gets a specific drawable.
 */
package speech2;

import android.media.MediaPlayer;

import androidx.fragment.app.FragmentActivity;

import app.provider.ServiceProviderFactory;
import app.res.ids.DrawableIds;
import app.ui.listeners.ActivityListener;
import app.update.Profiles;
import speech.CheckTtsTask;

public final class MediaSpeechPlayer extends CheckTtsTask
{
    public MediaSpeechPlayer(MediaPlayer mediaPlayer, ActivityListener activityListener, FragmentActivity activity) {
        super(mediaPlayer, activityListener, activity);
        this.data = new ServiceProviderFactory(Profiles.timing, VoiceDataManager.getInstance(this.activityRef.get()), TimingSettings.getInstance(this.activityRef.get()));
    }

    @Override
    public final void createProgressDialog() {
        // The base call creates progressDialog, which must exist before its drawable is set.
        super.createProgressDialog();
        this.progressDialog.setProgressDrawable(this.activityRef.get().getResources().getDrawable(DrawableIds.j6q_zri_pomvqoaa_uilqmtotxj));
    }
}
