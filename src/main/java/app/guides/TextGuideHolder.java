/*
 * Binds one text guide row: the source, title and subtitle. When the entry has an image, it
 * fetches that image through the FileCache and acts as the fetch callback. Both callbacks post
 * their work to the image view, so UI changes run on the thread that owns the view, whichever
 * thread calls back. An empty image reference, a fetch error, or a missing file all end in
 * hideLoading. A decoded file replaces the progress indicator with the image.
 */
package app.guides;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.guide.TextGuideEntry;

import cache.FileCache;
import cache.FileCallback;

import res.Ids;

import java.io.File;

public final class TextGuideHolder implements FileCallback {

    public TextView subtitleView;
    public ImageView imageView;
    public View progressLayout;
    public View dividerView;
    public FileCache cache;

    public TextGuideHolder(View view, TextGuideEntry textEntry, FileCache cache) {
        this.cache = cache;
        ((TextView) view.findViewById(Ids.hw_textGuide_txtSource)).setText(textEntry.source);
        ((TextView) view.findViewById(Ids.hw_textGuide_txtTitle)).setText(textEntry.title);
        subtitleView = (TextView) view.findViewById(Ids.hw_textGuide_txtSubtitle);
        subtitleView.setText(textEntry.subtitle);
        imageView = (ImageView) view.findViewById(Ids.hw_textGuide_imgImage);
        progressLayout = view.findViewById(Ids.hw_textGuide_layProgress);
        dividerView = view.findViewById(Ids.hw_textGuide_sectionDivider);
        // TextUtils.isEmpty is true for both null and "". With an image, the divider and progress
        // are shown and the subtitle is hidden while the image loads.
        if (!TextUtils.isEmpty(textEntry.image)) {
            dividerView.setVisibility(View.VISIBLE);
            subtitleView.setVisibility(View.GONE);
            progressLayout.setVisibility(View.VISIBLE);
            cache.fetch(textEntry.image, this);
        } else {
            // On this path the subtitle stays visible and the divider's visibility is left
            // unchanged.
            hideLoading();
        }
    }

    @Override
    public final void onImageError(Exception e) {
        imageView.post(new Runnable() {
            @Override
            public final void run() {
                hideLoading();
            }
        });
    }

    @Override
    public final void onImageLoaded(final File imageFile) {
        imageView.post(new Runnable() {
            @Override
            public final void run() {
                // A null or deleted file is handled the same way as a fetch error.
                if (imageFile == null || !imageFile.exists()) {
                    hideLoading();
                } else {
                    progressLayout.setVisibility(View.GONE);
                    imageView.setVisibility(View.VISIBLE);
                    File temp = imageFile;
                    // decodeFile returns null if the file cannot be decoded, which leaves the
                    // image view visible but empty.
                    Bitmap myImage = BitmapFactory.decodeFile(temp.getAbsolutePath());
                    imageView.setImageBitmap(myImage);
                    // Adjusting the view bounds lets the view take the bitmap's aspect ratio, and
                    // requestLayout makes it measure again with the new size.
                    imageView.setAdjustViewBounds(true);
                    imageView.requestLayout();
                }
            }
        });
    }

    /**
     * Shared end state for rows with no image, failed fetches and missing files: both the progress
     * indicator and the image are hidden.
     */
    public final void hideLoading() {
        progressLayout.setVisibility(View.GONE);
        imageView.setVisibility(View.GONE);
    }
}
