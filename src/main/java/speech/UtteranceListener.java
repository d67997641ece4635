/*
 * Forwards TextToSpeech utterance callbacks to its GenerateTtsTask with the utterance id
 * unchanged; starts are ignored, while completions and errors both reach onUtteranceDone.
 */
package speech;

import android.speech.tts.UtteranceProgressListener;

public final class UtteranceListener
      extends UtteranceProgressListener {
   public final GenerateTtsTask owner;

   public UtteranceListener(GenerateTtsTask task) {
      owner = task;
   }

   @Override
   public final void onStart(String utteranceId) {
   }

   @Override
   public final void onDone(String utteranceId) {
      owner.onUtteranceDone(utteranceId, false);
   }

   @Override
   public final void onError(String utteranceId) {
      // An error still counts the utterance as finished, so the task's wait can end.
      owner.onUtteranceDone(utteranceId, true);
   }
}
