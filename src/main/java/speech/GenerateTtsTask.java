/*
 * Synthesizes each text of ttsData into its own audio file through the Android TextToSpeech engine
 * held by TtsWrapper, then waits until the engine has reported every utterance. Utterance ids are
 * the array indexes, and UtteranceListener routes each engine callback to onUtteranceDone, which
 * sets done[index] from the engine's thread while the background loop and waitUntilDone read it.
 * Callers must set ttsData, count and done before execute: done needs one slot per key, and count
 * is how many finished slots waitUntilDone waits for. onPostExecute then reports no network, shows
 * an error dialog, or passes the keys to the listener.
 */
package speech;

import app.data.TtsData;
import app.layouts.FlagResources;
import app.layouts.ResString;
import app.network.NetworkUtils;
import app.preferences.SoundPrefs;
import app.res.StringResolver;
import app.res.ids.StringKeys;
import app.storage.StorageUtils;
import app.tts3.BaseTtsWrapper;
import app.tts3.TtsWrapper;
import app.ui.listeners.VoiceGenerationListener;
import app.ui.listeners.VoiceKeys;
import app.ui.MessageDialog2;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.drabedex.task.countdown.tts.task.TtsException;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Objects;

public abstract class GenerateTtsTask
      extends ProgressTask {
   /**
    * keys holds the String[] output names, texts the CharSequence[] to speak at the same indexes,
    * and prefs the SoundPrefs that map a name to a file path.
    */
   public TtsData ttsData;
   public WeakReference<VoiceGenerationListener> listenerRef;
   public BaseTtsWrapper engine;

   /**
    * Set only when a TtsException ends the run; errorMessage then holds the text shown to the
    * user.
    */
   public boolean failed = false;
   public String errorMessage;
   /**
    * Resolved once in the constructor, while the activity is at hand, so the background thread can
    * throw it without touching the activity.
    */
   public String lostConnectionMessage;
   public int count;
   public boolean[] done;
   /**
    * True only when the resource flag is on and no network is available; onPostExecute checks it
    * before failed.
    */
   public boolean huaweiMissing;

   public GenerateTtsTask(TtsWrapper tts, VoiceGenerationListener listener, FragmentActivity activity) {
      activityRef = new WeakReference(activity);
      listenerRef = new WeakReference(listener);
      engine = tts;
      lostConnectionMessage = activity
            .getString(ResString.cx_ttsGeneration_lostConnectionWithTtsService);
      stopAll = false;
   }

   @Override
   public final String getTitle() {
      return activityRef.get().getString(ResString.cx_ttsGeneration_dialogMessage);
   }

   @Override
   public final String getTaskName() {
      return "cxGenerateTts";
   }

   @Override
   public final int getMax() {
      return ((CharSequence[]) ttsData.texts).length;
   }

   @Override
   public final Void doInBackground(Void... params) {
      try {
         Thread.sleep(500);
      } catch (Exception ignored) {
      }

      try {
         // When the resource flag is on and no network is available, nothing is synthesized, and
         // onPostExecute then calls onNoNetwork.
         if (activityRef.get().getResources().getBoolean(FlagResources.cx_UseHuaweiMlTtsKit) &&
               !NetworkUtils
                     .isAvailable(activityRef.get())) {
            huaweiMissing = true;
            return null;
         }

         // The output directory is prepared and the listener attached before any text is queued,
         // so no completion callback goes unheard.
         createOutputDir();
         ((TtsWrapper) engine).tts.setOnUtteranceProgressListener(new UtteranceListener(this));
         String[] outputFiles = (String[]) ttsData.keys;
         CharSequence[] texts = (CharSequence[]) ttsData.texts;
         SoundPrefs preferences = (SoundPrefs) ttsData.prefs;

         for (int i = 0; i < outputFiles.length; i++) {
            if (cancelRequested || !isActivityAlive()) {
               // Stopped early: halt the engine and skip waiting for pending utterances
               try {
                  if (engine != null) {
                     ((TtsWrapper) engine).tts.stop();
                  }
               } catch (Exception e) {
                  e.printStackTrace();
               }
               return null;
            }

            // Text i is written to the path stored for key i with i as its utterance id; a
            // TtsException thrown here skips all remaining texts and lands in the catch below.
            synthesizeWithRetry(engine, preferences.getSoundPath2(outputFiles[i]), texts[i], i);
         }

         // Queuing only starts synthesis; the files are complete once the engine has called back
         // for every index.
         waitUntilDone();
         return null;
      } catch (TtsException e) {
         errorMessage = e.getMessage();
         failed = true;
         e.printStackTrace();
      }
      return null;
   }

   // Polls once a second until every utterance has reported back
   public final void waitUntilDone() {
      countDone();
      // Waiting stops when all count slots are done, on cancel, or once the activity is gone; e.g.
      // with count 4 and done true, true, false, true it sleeps and checks again.
      if (countDone() != count && !cancelRequested && isActivityAlive()) {
         try {
            Thread.sleep(1000);
         } catch (InterruptedException err) {
            err.printStackTrace();
         }
         waitUntilDone();
      }
   }

   public final void createOutputDir() {
      Context context = activityRef.get();
      String cacheDir;
      try {
         // Prefers the first external files directory; any exception there, such as an empty
         // array, falls back to an app-private directory named soundfiles (mode 0 is
         // Context.MODE_PRIVATE).
         File dir = StorageUtils.getExternalFilesDirs(context, null)[0];
         dir.mkdirs();
         cacheDir = dir.getAbsolutePath();
      } catch (Exception ex) {
         ex.printStackTrace();
         cacheDir = context.getDir("soundfiles", 0).getAbsolutePath();
      }
      // Creates the directory in either case; mkdirs returns false without error when it already
      // exists.
      new File(cacheDir).mkdirs();

      // Keeps the generated audio out of media scans
      File file;
      try {
         file = new File(cacheDir + "/.nomedia");
         // createNewFile leaves an existing file untouched, so repeated runs do not fail here.
         file.createNewFile();
      } catch (IOException err) {
         err.printStackTrace();
      }
   }

   public final int countDone() {
      int count = 0;
      // Only the first count slots are counted, so done may be longer than count but not shorter.
      for (int i = 0; i < this.count; i++) {
         if (done[i]) {
            count++;
         }
      }
      return count;
   }

   public final void onUtteranceDone(String utteranceId, boolean failed) {
      int position;
      try {
         // The id is the index given at queue time, e.g. "3" sets done[3]; success and error both
         // set the slot, so the failed argument does not change the count. A non-numeric id is
         // logged and only the progress update follows.
         position = Integer.parseInt(utteranceId);
         done[position] = true;
      } catch (NumberFormatException e) {
         Log.wtf("cxGenerateTts", "Failed parsing utteranceId to Integer: " + e.getMessage());
      }
      publishProgress(this.countDone());
   }

   public final void synthesizeWithRetry(BaseTtsWrapper engine, String path, CharSequence text, int position)
         throws TtsException {
      boolean successStart;

      // A null engine means the service connection is gone; the TtsException ends the whole loop
      // in doInBackground.
      if (engine == null) {
         throw new TtsException(lostConnectionMessage);
      } else if (cancelRequested) {
         try {
            if (this.engine != null) {
               ((TtsWrapper) this.engine).tts.stop();
            }
         } catch (Exception ex) {
            ex.printStackTrace();
         }
      } else {
         Objects.toString(text);
         Integer.toString(position);
         try {
            // API 21 and later use the CharSequence, Bundle and File overload with the id as an
            // argument; older releases pass the id in the params map under "utteranceId".
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
               File file = new File(path);
               Bundle bundle = new Bundle();
               String utteranceId = Integer.toString(position);
               int status = ((TtsWrapper) engine).tts.synthesizeToFile(text, bundle, file, utteranceId);
               // A return of 0 (TextToSpeech.SUCCESS) only means the request was queued, not that
               // the file is written.
               successStart = status == 0;
            } else {
               HashMap<String, String> paramsMap = new HashMap<>();
               paramsMap.put("utteranceId", Integer.toString(position));
               String method = text.toString();
               int timeoutMs = ((TtsWrapper) engine).tts.synthesizeToFile(method, paramsMap, path);
               successStart = timeoutMs == 0;
            }
            Integer.toString(position);
            Objects.toString(text);

            if (successStart) {
               return;
            }
            // Retry once the previous utterance has finished
            while (true) {
               try {
                  Thread.sleep(3000);
               } catch (Exception ignored) {
               }

               // When queuing is refused, this waits in 3-second steps until the previous index
               // has finished, or goes straight on for index 0, and then tries again by recursion.
               if (position <= 0 || done[position - 1]) {
                  synthesizeWithRetry(engine, path, text, position);
                  return;
               }
            }
         } catch (IllegalArgumentException err) {
            // A "service not registered" message means the engine connection was lost and aborts
            // the run; any other argument error marks this index done so waitUntilDone does not
            // wait for a file that will not be written.
            if (!TextUtils.isEmpty(err.getMessage()) &&
                  err.getMessage().toLowerCase().contains("service not registered")) {
               throw new TtsException(lostConnectionMessage);
            }
            onUtteranceDone(Integer.toString(position), true);
         } catch (NullPointerException err) {
            err.printStackTrace();
            // The slot is marked done before the retry wait, so progress moves on even while this
            // index is queued again.
            if (!done[position]) {
               onUtteranceDone(Integer.toString(position), true);
               while (true) {
                  try {
                     Thread.sleep(3000);
                  } catch (Exception ignored) {
                  }

                  if (position <= 0 || done[position - 1]) {
                     synthesizeWithRetry(engine, path, text, position);
                     return;
                  }
               }
            }
         }
      }
   }

   @Override
   public final void onCancelled() {
      // Stopping the engine halts the current utterance and discards queued ones, which AsyncTask
      // cancellation alone does not reach.
      super.onCancelled();
      try {
         if (engine != null) {
            ((TtsWrapper) engine).tts.stop();
         }
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   @Override
   public final void onPostExecute(Void result) {
      super.finishProgress(result);

      // A cancelled run reports nothing to the listener or the user.
      if (isCancelled() || cancelRequested)
         return;

      if (huaweiMissing) {
         if (listenerRef != null && listenerRef.get() != null) {
            listenerRef.get().onNoNetwork();
         }
      } else if (failed) {
         if (activityRef != null && activityRef.get() != null && !activityRef.get().isFinishing()) {
            try {
               // Showing the dialog can throw IllegalStateException once the activity's state is
               // saved; that case is swallowed and the error goes unshown.
               MessageDialog2.newTitledInstance(StringResolver.getString(StringKeys.ttsGenerationErrorTitle, activityRef.get()),
                     errorMessage).show(activityRef.get().getSupportFragmentManager(), "aj");
            } catch (IllegalStateException ignored) {
            }
         }
      } else if (listenerRef != null && listenerRef.get() != null) {
         VoiceGenerationListener listener = listenerRef.get();
         // The success path hands back the key array, not the file paths.
         listener.onVoicesGenerated(new VoiceKeys((String[]) ttsData.keys));
      }
   }

   @Override
   public final void onPreExecute() {
      // Checked before super.onPreExecute so missing data fails before any progress UI is shown.
      if (ttsData == null) {
         throw new IllegalStateException("Tts generation data not set");
      }
      super.onPreExecute();
   }
}
