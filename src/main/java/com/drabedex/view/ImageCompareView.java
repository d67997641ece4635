package com.drabedex.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.drabedex.view.util.ViewIdentifier;
import com.drabedex.view.image.FileImageSource;
import com.drabedex.view.image.GcScheduler;
import com.drabedex.view.image.ImageLoader;
import com.drabedex.view.image.ImageRequest.ImageRequestListener;
import com.drabedex.view.image.ImageSource;
import com.drabedex.view.image.ImageTarget;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageCompareView extends RelativeLayout implements ImageTarget {

  /**
   * Carries the caption label through the loader so showBitmap can read it back from the source.
   */
  private final class FileImageRequest extends FileImageSource {
    String label;

    public FileImageRequest(Context context, File file, String label) {
      super(context, file);
      this.label = label;
    }
  }

  private ProgressBar                       loadingBar;
  private ImageLoader                       loader;
  private ImageView                         imageView;
  private List<OnDetermineSizeListener>     pendingSizeListeners = new ArrayList<OnDetermineSizeListener>();
  private final CrossfadeDrawable drawable;


  public ImageCompareView(Context context, AttributeSet attrs) {
    super(context, attrs);

    LayoutInflater.from(context).inflate(R.layout.image_compare_view, this);
    loadingBar = (ProgressBar) findViewById(R.id.loading_bar);
    imageView = (ImageView) findViewById(R.id.image_view);
    drawable = new CrossfadeDrawable(context);
    imageView.setImageDrawable(drawable);

    // Reuses a loader bound to the context if one exists. Otherwise it creates one and enables
    // loading on it.
    loader = ImageLoader.fromContext(context);
    if (loader == null) {
      loader = ImageLoader.create(context);
      loader.loadingEnabled = true;
    }
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    final View i = imageView;
    if (i != null) {
      if (Build.VERSION.SDK_INT >= 16) {
        i.setBackground(null);
      } else {
        i.setBackgroundDrawable(null);
      }
      if (i instanceof ImageView) {
        ((ImageView) i).setImageDrawable(null);
      }
    }

    // Clearing the slides and both references releases the bitmaps. A later showBitmap starts
    // again from an empty list.
    drawable.slides.clear();
    drawable.current = null;
    drawable.next = null;

    GcScheduler.getInstance().scheduleGc();
  }

  public final void setAnimating(boolean animate) {
    if (animate) {
      // Message 0 drives the fade. Checking first keeps a second tick chain from doubling the
      // speed.
      if (!drawable.handler.hasMessages(0)) {
        drawable.handler.sendEmptyMessageDelayed(0, 30);
      }
    } else {
      drawable.handler.removeMessages(0);
      // When animation stops, the current slide snaps fully visible and the next is hidden, so no
      // half-faded image remains.
      if (drawable.current != null) {
        drawable.current.setImageAlpha(255);
      }
      if (drawable.next != null) {
        drawable.next.setImageAlpha(0);
      }
    }
    drawable.invalidateSelf();
  }

  public final void load(File file, String label) {
    FileImageRequest request = new FileImageRequest(getContext(), file, label);
    loader.load(request).fit().into(this, new ImageRequestListener() {
      @Override
      public final void onLoaded() {
        loadingBar.setVisibility(GONE);
      }

      @Override
      public final void onFailed() {
        loadingBar.setVisibility(GONE);
      }

      @Override
      public final void onLoading() {
        loadingBar.setVisibility(VISIBLE);
      }
    });
  }

  @Override
  public final void showBitmap(ImageSource source, Bitmap bitmap) {
    if (bitmap != null) {
      // The source must be one created by load(). Any other ImageSource fails this cast.
      String label = ((FileImageRequest) source).label;
      if (bitmap != null) {
        CrossfadeDrawable.Slide slide = drawable.new Slide(bitmap, label);
        // The first bitmap shows at once. Later ones start hidden until their turn in the fade.
        if (drawable.slides.isEmpty()) {
          drawable.current = slide;
          drawable.current.setImageAlpha(255);
        } else {
          slide.setImageAlpha(0);
        }

        drawable.slides.add(slide);

        drawable.invalidateSelf();

        // Cycling starts only once a second slide exists, after a 2000 ms hold.
        if (drawable.slides.size() > 1 && !drawable.handler.hasMessages(0)) {
          drawable.handler.sendEmptyMessageDelayed(0, 2000);
        }
      }
    }
  }

  @Override
  protected void onSizeChanged(int width, int height, int oldwidth, int oldheight) {
    super.onSizeChanged(width, height, oldwidth, oldheight);
    // Pending listeners fire once, with the first non-zero size, and are then dropped.
    if (!pendingSizeListeners.isEmpty() && width > 0 && height > 0) {
      for (OnDetermineSizeListener pendingSizeListener : pendingSizeListeners) {
        pendingSizeListener.onSizeDetermined(width, height);
      }
      pendingSizeListeners.clear();
    }
  }

  @Override
  public void setOnDetermineSizeListener(OnDetermineSizeListener listener) {
    int width = getWidth();
    int height = getHeight();
    // Once laid out, the listener is called at once instead of waiting for onSizeChanged.
    if (width != 0 && height != 0) {
      listener.onSizeDetermined(width, height);
    } else {
      pendingSizeListeners.add(listener);
    }
  }

  @Override
  public String toString() {
    return getClass().getName() + "[" + ViewIdentifier.describe(imageView) + "]";
  }
}
