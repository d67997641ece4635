/*
 * Reacts to image task callbacks for one thumbnail row. Success hides the progress bar. Finishing
 * hides it and puts the loading placeholder drawable into the thumbnail. Start does nothing.
 */
package app.guides;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import app.image.ImageTask;

import promo.Drawables;

public final class ThumbnailLoadListener implements ImageTask.ImageTaskListener {
    public final ProgressBar progressBar;
    public final ImageView thumbnail;

    public ThumbnailLoadListener(ProgressBar progressBar, ImageView thumbnail) {
        this.progressBar = progressBar;
        this.thumbnail = thumbnail;
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onSuccess() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public final void onFinished() {
        progressBar.setVisibility(View.GONE);
        thumbnail.setImageResource(Drawables.loading_thumbnail);
    }
}
