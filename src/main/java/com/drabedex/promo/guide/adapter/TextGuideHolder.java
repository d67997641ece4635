/*
 * Binds one text guide row: the constructor fills in the source, title and subtitle. When the
 * entry has an image, it shows a progress view and asks the ImageDownloader for the file, passing
 * itself as the listener. The download callbacks then replace the progress view with the decoded
 * bitmap, or hide both the image and the progress view.
 */
package com.drabedex.promo.guide.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabedex.download.ImageDownloadListener;
import com.drabedex.download.ImageDownloader;
import com.drabedex.promo.guide.TextEntry;
import com.drabedex.res.R;

import java.io.File;

public final class TextGuideHolder implements ImageDownloadListener
{
    View progressView;
    ImageView imageView;
    private View dividerView;
    private TextView subtitleView;
    private TextView titleView;
    private TextView sourceView;
    private ImageDownloader cache;

    public TextGuideHolder(View view, TextEntry entry, ImageDownloader cache)
    {
        this.cache = cache;
        sourceView = (TextView) view.findViewById(R.id.hw_textGuide_txtSource);
        sourceView.setText(entry.source);

        titleView = (TextView) view.findViewById(R.id.hw_textGuide_txtTitle);
        titleView.setText(entry.title);

        subtitleView = (TextView) view.findViewById(R.id.hw_textGuide_txtSubtitle);
        subtitleView.setText(entry.subtitle);

        imageView = (ImageView) view.findViewById(R.id.hw_textGuide_imgImage);
        progressView = view.findViewById(R.id.hw_textGuide_layProgress);
        dividerView = view.findViewById(R.id.hw_textGuide_sectionDivider);

        // With an image, the subtitle is hidden and the divider shown; without one, hideViews runs
        // and the divider keeps whatever visibility it already has.
        if(!TextUtils.isEmpty(entry.image))
        {
            dividerView.setVisibility(View.VISIBLE);
            subtitleView.setVisibility(View.GONE);
            progressView.setVisibility(View.VISIBLE);
            cache.download(entry.image, this);
        }
        else
            hideViews();
    }

    @Override
    public void onDownloaded(final File file)
    {
        // post runs the update on the UI thread, where view changes must happen, whatever thread
        // the downloader calls back on.
        imageView.post(new Runnable()
        {
            @Override
            public void run()
            {
                // A null or missing file is handled the same way as a failed download.
                if (file!=null && file.exists())
                {
                    progressView.setVisibility(View.GONE);
                    imageView.setVisibility(View.VISIBLE);
                    Bitmap image = BitmapFactory.decodeFile(file.getAbsolutePath());
                    imageView.setImageBitmap(image);
                    // adjustViewBounds lets the image view resize to the bitmap's aspect ratio
                    // before the relayout.
                    imageView.setAdjustViewBounds(true);
                    imageView.requestLayout();
                }
                else
                    hideViews();
            }
        });
    }

    @Override
    public void onFailed()
    {
        imageView.post(new Runnable()
        {
            @Override
            public void run()
            {
                hideViews();
            }
        });
    }

    /**
     * Hides both the progress view and the image and leaves the text views as they are.
     */
    final void hideViews()
    {
        progressView.setVisibility(View.GONE);
        imageView.setVisibility(View.GONE);
    }
}
