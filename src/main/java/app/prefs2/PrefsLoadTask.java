/*
 * Measures, on the background thread of ProgressTask, each cue key in turn with one shared
 * MediaPlayer and writes each positive duration to IntPrefs under that key, stopping early on
 * cancel. doInBackground fills failedFlags and clears success, and onPostExecute reads both
 * afterwards, so the array exists only once the background pass has run. A clean run then resets
 * the workout fragment's timer, and a failed run builds its dialog text from the failed indexes.
 */
package app.prefs2;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import androidx.fragment.app.FragmentActivity;

import app.tables.TableConfig;
import app.ui.InfoDialog;
import app.workout.task.WorkoutTaskFragment;

import com.drabedex.a6w.resources.AppResources;

import java.lang.ref.WeakReference;

import speech.ProgressTask;

/**
 * Sound mode's preparation: measures the sound of each cue key (the bundled raw sound while its
 * flag is set, else the chosen file) and stores the length in IntPrefs. Then it either lists the
 * cues that failed or resets the workout with the new lengths.
 */
public final class PrefsLoadTask extends ProgressTask {
    /**
     * Both measure methods share this player, and each calls reset first because MediaPlayer
     * accepts setDataSource only in its idle state.
     */
    public final MediaPlayer player;
    /**
     * Held weakly so the task does not keep the fragment alive; onPostExecute checks it for null
     * and removal before resetting the timer.
     */
    public final WeakReference<WorkoutTaskFragment> fragmentRef;
    /**
     * This order also indexes failedFlags and the names array read in onPostExecute, which needs
     * at least keys.length entries in the same order.
     */
    public final String[] keys = TableConfig.Source.DEFAULT;
    /**
     * One slot per key, set true when that key measured zero or less; keys skipped by an early
     * stop stay false.
     */
    public boolean[] failedFlags;
    /**
     * Cleared by any failed key and by an early stop.
     */
    public boolean success = true;

    /**
     * activityRef and stopAll are inherited fields.
     */
    public PrefsLoadTask(MediaPlayer player, WorkoutTaskFragment fragment, FragmentActivity activity) {
        this.player = player;
        this.fragmentRef = new WeakReference<>(fragment);
        this.activityRef = new WeakReference<>(activity);
        stopAll = false;
    }

    @Override
    public final int getMax() {
        // Matches publishProgress(i + 1): with 4 keys, progress runs 1, 2, 3, 4 out of 4.
        return keys.length;
    }

    @Override
    public final String getTitle() {
        return activityRef.get().getString(AppResources.Strings.p6w_ammehalShlvqhCajgzpmhxvh_uqnavgMixwmut);
    }

    @Override
    public final String getTaskName() {
        return "PrefsLoad";
    }

    @Override
    public final Void doInBackground(Void... params) {
        FlagPrefs flags = FlagPrefs.getInstance(activityRef.get());
        IntPrefs lengths = IntPrefs.getInstance(activityRef.get());
        failedFlags = new boolean[keys.length];
        for (int i = 0; i < keys.length; i++) {
            // Checked before each key, so a cancel waits for the current measurement to end.
            if (cancelRequested || !isActivityAlive()) {
                success = false;
                break;
            }
            publishProgress(i + 1);
            // Flag set means the bundled raw resource is used; unset means the chosen file path is
            // used.
            int length = flags.isSet(keys[i]) ? measureRaw(flags.getTargetId(keys[i])) : measure(flags.getSoundPath(keys[i]));
            // A failed cue keeps the length stored before
            if (length > 0) {
                lengths.setValue(length, keys[i]);
            } else {
                failedFlags[i] = true;
                success = false;
            }
        }
        return null;
    }

    /**
     * Gives the length in milliseconds. Any exception from an unreadable path or format gives 0,
     * and a -1 from getDuration also fails the length > 0 test.
     */
    public final int measure(String path) {
        try {
            player.reset();
            player.setDataSource(path);
            player.prepare();
            return player.getDuration();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public final int measureRaw(int resId) {
        try {
            player.reset();
            // The offset and length are passed on because this descriptor covers the whole package
            // file, not just the resource.
            AssetFileDescriptor afd = activityRef.get().getResources().openRawResourceFd(resId);
            if (afd == null) {
                return 0;
            }
            player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            // MediaPlayer lets the caller close the descriptor as soon as setDataSource returns.
            afd.close();
            player.prepare();
            return player.getDuration();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public final void onPostExecute(Void result) {
        // Comes before the early returns, so the progress display always ends.
        finishProgress(result);
        // A cancelled run or a vanished activity shows nothing, even when some keys failed.
        if (isCancelled() || cancelRequested || !isActivityAlive()) {
            return;
        }
        if (success) {
            WorkoutTaskFragment fragment = fragmentRef.get();
            if (fragment != null && !fragment.isRemoving()) {
                // The timer reset lets the workout use the lengths just stored.
                fragment.resetTimer();
            }
            return;
        }
        FragmentActivity activity = activityRef.get();
        String[] names = activity.getResources().getStringArray(AppResources.ArrayIds.ipciSyessh);
        // Example: failedFlags {false, true, true} with names A, B, C appends "\n- B\n- C" to the
        // message.
        StringBuilder failed = new StringBuilder();
        for (int i = 0; i < keys.length; i++) {
            if (failedFlags[i]) {
                failed.append("\n- ").append(names[i]);
            }
        }
        try {
            InfoDialog dialog = InfoDialog.newInstance(activity.getString(AppResources.Strings.p6w_ammehalShlvqhCajgzpmhxvh_uqnavgGisidoipigFivald),
                    activity.getString(AppResources.Strings.p6w_ammehalShlvqhCajgzpmhxvh_uqnavgGisidoipigFivaldSyrqmfn) + failed);
            // show throws IllegalStateException once the activity has saved its state; the catch
            // then drops the dialog.
            dialog.show(activity.getSupportFragmentManager(), "am");
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }
}
