/*
 * Checks one stored audio file per key on a background thread and records either each file's
 * measured value or a failure. Before execute, data must be filled in: contextProvider holds the
 * String[] keys, firstConfigProvider the SoundPrefs that map a key to a path, and
 * secondConfigProvider the TimeStore that receives the results. When the run ends without
 * cancellation, the listener either starts on full success or receives the keys with a per-key
 * failure array.
 */
package speech;

import app.layouts.ResString;
import app.check.AudioChecker;
import app.result.CheckResult;
import app.preferences.SoundPrefs;
import app.preferences.TimeStore;
import app.provider.ServiceProviderFactory;
import app.tts.WorkoutFactory;
import app.ui.listeners.ActivityListener;

import android.media.MediaPlayer;
import android.os.Build;

import androidx.fragment.app.FragmentActivity;

import java.lang.ref.WeakReference;

public abstract class CheckTtsTask extends ProgressTask
{
	public MediaPlayer player;
	public boolean     success = true;
	public ServiceProviderFactory data;
	public WeakReference<ActivityListener> listenerRef;
	/**
	 * Parallel to the key array: failedFlags[i] is true when keys[i] could not be checked.
	 */
	public boolean[] failedFlags;

	public CheckTtsTask(MediaPlayer player, ActivityListener listener, FragmentActivity activity) {
		this.activityRef = new WeakReference(activity);
		this.listenerRef = new WeakReference(listener);
		this.player = player;
		stopAll = false;
	}

	@Override
	public final String getTitle() {
		return activityRef.get().getString(ResString.cx_ttsGeneration_checkingTtsAudioFiles);
	}

	@Override
	public final String getTaskName() {
		return "cxCheckTts";
	}

	@Override
	public final int getMax() {
		return ((String[]) data.contextProvider).length;
	}

	@Override
	public final Void doInBackground(Void... params) {
		try {
			Thread.sleep(500);
		} catch (Exception err) {
		}

			AudioChecker checker = new AudioChecker();

		final String[] keys = (String[]) data.contextProvider;
		failedFlags = new boolean[keys.length];

			SoundPrefs soundPrefs = (SoundPrefs) data.firstConfigProvider;
			TimeStore durationStore = (TimeStore) data.secondConfigProvider;

			AudioChecker.Request request = new AudioChecker.Request();
			// The checker is told whether the device's manufacturer or brand matches one fixed
			// name, compared case-insensitively.
			request.isOppo = "Oppo".equalsIgnoreCase(Build.MANUFACTURER) || "Oppo".equalsIgnoreCase(Build.BRAND);
			request.player = player;

			for (int i = 0; i < keys.length; i++) {
				if (cancelRequested) {
					success = false;
					break;
				}

				// Leaving here because the activity is gone does not mark a failure, so success
				// keeps whatever value it has.
				if (!isActivityAlive())
					break;

				// Progress is 1-based, so the last key reports getMax(); for three keys the
				// updates are 1, 2, 3.
				publishProgress(i + 1);
				String key = keys[i];
				String filePath = soundPrefs.getSoundPath2(key);

				request.text = filePath;
				CheckResult checkResult = checker.check(request);

				// A result that asks for a retry gets exactly one more check after a short pause,
				// and that second outcome is final.
				if (checkResult.retry) {
					try {
						Thread.sleep(250);
					} catch (Exception e) {}
					checkResult = checker.check(request);
				}

				if(!checkResult.success) {
					failedFlags[i] = true;
					// A failed key gets 0 stored so no value from an earlier run survives; e.g.
					// keys a, b, c with b failing give failedFlags false, true, false and store 0
					// for b.
					durationStore.setValue(0, key);
					success = false;
				} else {
					failedFlags[i] = false;
					durationStore.setValue(checkResult.value, key);
				}
			}
		return null;
	}

	@Override
	public final void onPostExecute(Void result) {
		super.finishProgress(result);

		if (!this.isCancelled() && !cancelRequested) {
			if(!success) {
				if(this.listenerRef != null && this.listenerRef.get() != null) {
					String[] texts = (String[]) data.contextProvider;
					ActivityListener listener = this.listenerRef.get();
					listener.setListener(new WorkoutFactory(texts, this.failedFlags));
				}
			}
			else
			{
				if(this.listenerRef != null && this.listenerRef.get() != null)
					this.listenerRef.get().onStart2();
			}
		}
	}

	@Override
	public final void onPreExecute() {
		// Checked before super.onPreExecute so a missing data object fails before any progress UI
		// appears.
		if(this.data == null)
			throw new IllegalStateException("Check state data not set");

		super.onPreExecute();
	}
}
