/*
 * Generates the full set of exercise voice files with the device text-to-speech engine and
 * customizes failure reporting and the progress dialog. On failure it shows a titled message
 * dialog, but only while the activity is still alive.
 */
package com.drabedex.a6w.audio.countdown;

import android.speech.tts.TextToSpeech;
import androidx.fragment.app.FragmentActivity;

import com.drabedex.a6w.fragment.dialogs.MessageDialog2;
import com.drabedex.a6w.helpers.SystemHelper;
import com.drabedex.a6w.resources.AppResources;
import com.drabedex.task.countdown.tts.TtsFileSet;
import com.drabedex.task.countdown.tts.listener.GenerateResultListener;
import com.drabedex.task.countdown.tts.task.TtsGenerateTask;

public final class TtsCountdown extends TtsGenerateTask
{
  public TtsCountdown(TextToSpeech textToSpeech, GenerateResultListener listener, FragmentActivity activity)
  {
    super(textToSpeech, listener, activity);
  }

  @Override
  protected final void onGenerationFailed()
  {
    // Skips the dialog when there is no activity reference, the activity has been collected, or it
    // is finishing, since a dialog cannot be attached then.
    if ((activityRef == null) || (activityRef.get() == null) || activityRef.get().isFinishing())
      return;
    // Showing a fragment dialog after the activity has saved its state throws
    // IllegalStateException; the error dialog is then silently dropped.
    try
    {
      MessageDialog2.newTitledMessage(SystemHelper.getText(AppResources.Strings.ttsErrorTitle, activityRef.get()), errorMessage)
                    .show(activityRef.get().getSupportFragmentManager(), "aj");
    }
    catch (IllegalStateException e)
    {
    }
  }

  @Override
  protected final TtsFileSet getFileSet()
  {
    // Returns a new set with every clip each time, so generation always targets the full list.
    return new ExerciseVoiceFiles();
  }

  @Override
  protected final void createDialog()
  {
    super.createDialog();
    // The drawable can be set only after super.createDialog has created progressDialog.
    progressDialog.setProgressDrawable(activityRef.get().getResources().getDrawable(AppResources.Drawables.progressBar));
  }
}
