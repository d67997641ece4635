/*
 * Uses GenerateTtsTask unchanged, except that its progress dialog gets a specific drawable after
 * the base class creates it.
 */
package speech2;

import androidx.fragment.app.FragmentActivity;

import app.res.ids.DrawableIds;
import app.tts3.TtsWrapper;
import app.ui.listeners.VoiceGenerationListener;
import speech.GenerateTtsTask;

public final class TtsSpeechPlayer extends GenerateTtsTask {
    public TtsSpeechPlayer(TtsWrapper ttsWrapper, VoiceGenerationListener voiceGenerationListener, FragmentActivity activity) {
        super(ttsWrapper, voiceGenerationListener, activity);
    }

    @Override
    public final void createProgressDialog() {
        // The base call must run first because it creates progressDialog.
        super.createProgressDialog();
        this.progressDialog.setProgressDrawable(this.activityRef.get().getResources().getDrawable(DrawableIds.j6q_zri_pomvqoaa_uilqmtotxj));
    }
}
