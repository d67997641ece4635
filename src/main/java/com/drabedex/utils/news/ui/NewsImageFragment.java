/*
 * Shows a dialog that downloads an image from the URL passed under imageKey and displays it once
 * the download finishes. configure builds a vertical layout with a spinner and a hidden ImageView,
 * then starts the download into a cache folder. onDownloaded, the ImageDownloadListener callback,
 * swaps the spinner for the decoded bitmap. With no URL the dialog builder is left unchanged and
 * no download starts.
 */
package com.drabedex.utils.news.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.drabedex.download.ImageDownloadListener;
import com.drabedex.download.ImageDownloader;
import com.drabedex.utils.system.android.CacheDirs;
import com.drabedex.utils.system.android.fragment.dialog.AbstractDialog;
import com.drabedex.view.DialogBuilder;

import java.io.File;

public abstract class NewsImageFragment extends AbstractDialog implements ImageDownloadListener
{
  private ImageDownloader imageLoader;
  private ProgressBar progressBar;
  private ImageView imageView;
  private String imageUrl;

  /**
   * Klucz argumentu, klucz dla zapisania zmiennej z obrazkiem na liscie argumentów
   */
  protected static String imageKey = "KEY_Image";

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    // Without arguments imageUrl stays null, which configure treats the same as an empty URL.
    if (getArguments() != null)
      imageUrl = getArguments().getString(imageKey);

    super.onCreate(savedInstanceState);
  }

  @Override
  protected final void configure(DialogBuilder dialogBuilder)
  {
    if (!TextUtils.isEmpty(imageUrl))
    {
      LinearLayout mainLayout = new LinearLayout(getActivity());
      mainLayout.setOrientation(LinearLayout.VERTICAL);
      ViewGroup.LayoutParams mainLayoutParams = new ViewGroup.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT,
          ViewGroup.LayoutParams.MATCH_PARENT);
      mainLayout.setLayoutParams(mainLayoutParams);
      mainLayout.setGravity(Gravity.CENTER_HORIZONTAL);

      progressBar = new ProgressBar(getActivity());
      ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      progressBar.setLayoutParams(params);
      mainLayout.addView(progressBar);

      imageView = new ImageView(getActivity());
      // The image view stays hidden until the download finishes, so only the spinner takes space
      // at first.
      imageView.setVisibility(View.GONE);
      imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
      // The 12dp top padding, converted to pixels, keeps a gap above the image.
      imageView.setPadding(0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12.0f, getResources().getDisplayMetrics()), 0, 0);

      mainLayout.addView(imageView);

      dialogBuilder.customView = mainLayout;
      // Downloads are cached in a "drabedexNews" folder under the cache directory, created on first
      // use.
      final String path = CacheDirs.getCacheDirectory(getActivity()) + File.separator + "drabedexNews";
      File cacheTempDir = new File(path);
      // mkdirs also creates any missing parent folders.
      if (!cacheTempDir.exists())
        cacheTempDir.mkdirs();

      imageLoader = new ImageDownloader(cacheTempDir);
      imageLoader.download(imageUrl, this);
    }
  }

  @Override
  public final void onDownloaded(final File file)
  {
    // The update is skipped when the activity is gone or finishing, or when this fragment is being
    // removed or detached. Otherwise runOnUiThread posts the work from another thread, or runs it
    // at once on the UI thread.
    if(getActivity() != null && !getActivity().isFinishing() && !isRemoving() && !isDetached())
      getActivity().runOnUiThread(new Runnable()
      {
        @Override
        public final void run()
        {
          try
          {
            progressBar.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            // decodeFile returns null for an unreadable file, in which case the view shows no
            // image.
            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            imageView.setImageBitmap(bitmap);
            imageView.setAdjustViewBounds(true);
            imageView.requestLayout();
          }
          catch (Exception e)
          {
            e.printStackTrace();
          }
        }
      });
  }

  /**
   * Nothing happens on failure, so the spinner stays visible.
   */
  @Override
  public final void onFailed()
  {
  }
}
