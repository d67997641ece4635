/*
 * Base for background tasks that show numeric progress either in a ProgressView layout, when
 * progressableLayout is set, or in a horizontal ProgressDialog built from getTitle and getMax.
 * Subclasses set activityRef before execution, publish progress values, and call finishProgress
 * from their onPostExecute to hide the UI. Cancellation is cooperative: cancelRequested and the
 * static stopAll are flags the background loops poll.
 */
package speech;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;

import androidx.fragment.app.FragmentActivity;

import app.callback.ProgressView;

import com.drabedex.view.progressable.ProgressableLayout;

import java.lang.ref.WeakReference;

public abstract class ProgressTask extends AsyncTask<Void, Integer, Void>
{
	/**
	 * Shared by every task instance; once true, isActivityAlive returns false for all of them.
	 */
	public    static volatile boolean  stopAll         = false;
	public               ProgressDialog progressDialog;
	public    WeakReference<FragmentActivity> activityRef;
	/**
	 * Volatile because it is set on the UI thread by the dialog or onCancelled and read on the
	 * background thread.
	 */
	public    volatile boolean cancelRequested         = false;
	public             boolean showProgress            = true;
	public             ProgressView progressableLayout;

	public abstract int    getMax();

	public abstract String getTitle();

	public void createProgressDialog() {
		progressDialog = new ProgressDialog(activityRef.get());
		progressDialog.setMessage(getTitle());
		progressDialog.setIndeterminate(false);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setMax(getMax());
		progressDialog.setCancelable(true);
		progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				// Cancelling the dialog only raises the flag; the AsyncTask itself keeps running
				// until the subclass loop checks it.
				cancelRequested = true;
			}
		});
	}

	public abstract String getTaskName();


	@Override
	public final void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
		if (showProgress) {
			final int progress = values[0];
			if (progressableLayout != null) {
				((ProgressableLayout) progressableLayout).showWithTitle(this, formatProgress(progress));
			} else {
				// This branch relies on createProgressDialog having run in onPreExecute, which
				// happens only when progressableLayout was null at that time.
				progressDialog.setProgress(progress);
			}
		}
	}

	public final String formatProgress(int progress) {
		// E.g. title "Checking", progress 3 and max 10 give "Checking\n 3/10".
		return getTitle() + "\n " + progress + "/" + getMax();
	}

	public final boolean isActivityAlive() {
		return !stopAll && activityRef != null && activityRef.get() != null && !activityRef.get().isFinishing()
			&& !activityRef.get().isDestroyed();
	}

	@Override
	public void onPreExecute() {
		super.onPreExecute();
		if (showProgress) {
			if (progressableLayout != null) {
				((ProgressableLayout) progressableLayout).showWithTitle(this, formatProgress(0));
			} else {
				getTaskName();
				createProgressDialog();
				progressDialog.show();
			}
		}
	}

	public void finishProgress(Void result) {
		// Dismiss failures are printed, not thrown, so a subclass's result handling after this
		// call still runs.
		super.onPostExecute(result);
		if (showProgress) {
			if(progressableLayout != null)
				((ProgressableLayout) progressableLayout).dismiss(this);
			else {
				if (progressDialog != null) {
					try {
						progressDialog.dismiss();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	@Override
	public void onCancelled() {
		super.onCancelled();
		cancelRequested = true;
	}
}
