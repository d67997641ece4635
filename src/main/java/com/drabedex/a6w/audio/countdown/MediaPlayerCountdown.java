/*
 * Runs the shared check of spoken countdown files through a media player, supplying app-specific
 * sound keys and both preference singletons as the check data and restyling the progress dialog.
 */
package com.drabedex.a6w.audio.countdown;

import android.media.MediaPlayer;
import androidx.fragment.app.FragmentActivity;

import com.drabedex.a6w.application.AppConfig;
import com.drabedex.a6w.resources.AppResources;
import com.drabedex.task.countdown.tts.TtsConfig;
import com.drabedex.task.countdown.tts.listener.CheckResultListener;
import com.drabedex.task.countdown.tts.task.TtsCheckTask;

public final class MediaPlayerCountdown extends TtsCheckTask
{
  public MediaPlayerCountdown(MediaPlayer ttsPlayer, CheckResultListener listener, FragmentActivity acitvity)
  {
    super(ttsPlayer, listener, acitvity);
    // Reads the activity reference twice to create or fetch both singletons, so the activity must
    // still be reachable when this runs.
    data = new TtsConfig(AppConfig.soundKeys, CountdownVoicePrefs.getInstance(activityRef.get()), CountdownPrefs.getInstance(activityRef.get()));
  }

  @Override
  protected final void createDialog()
  {
    super.createDialog();
    // Runs after super.createDialog because progressDialog exists only once the base class has
    // built it.
    progressDialog.setProgressDrawable(activityRef.get().getResources().getDrawable(AppResources.Drawables.progressBar));
  }
}
