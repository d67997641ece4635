/*
 * Shows the progress bar while an image task runs and hides it when the task reports success or
 * finishes. Both onSuccess and onFinished set it to GONE, so either callback ends the spinner.
 */
package app.progress.chart;

import android.view.View;
import android.widget.ProgressBar;

import app.image.ImageTask;

public final class ImageLoadCallback implements ImageTask.ImageTaskListener {

    public final ProgressBar progressBar;

    public ImageLoadCallback(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    public void onStart() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSuccess() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onFinished() {
        progressBar.setVisibility(View.GONE);
    }
}
