/*
 * Shows a cross-fading slideshow of loaded photos with a loading bar over it. Each load() call
 * asks the image loader for one file; when its bitmap arrives through onBitmapReady it becomes a
 * slide, the first shown at once and later ones hidden until their fade. Once a second slide
 * exists the drawable's handler starts cycling, and setComparing starts or stops that cycle.
 * Detaching clears all slides and schedules a garbage collection, and size listeners are held
 * until the view has a non-zero size.
 */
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

import app.image.DefaultImageLoader;
import app.image.FileSource;
import app.image.GcScheduler;
import app.image.ImageCallback;
import app.image.ImageManager;
import app.image.ImageRequest;
import app.image.ImageSource;
import app.image.ImageTask.ImageTaskListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageCompareView extends RelativeLayout implements ImageCallback {

  public static final class Photo extends FileSource {
    String label;

    public Photo(File file, String label) {
      super(file);
      this.label = label;
    }
  }

  public ProgressBar                        progressView;
  public DefaultImageLoader                 imageLoader;
  private ImageView                         imageView;
  /**
   * Listeners registered before layout, called and cleared in onSizeChanged.
   */
  private List<OnDetermineSizeListener>     pendingSizeListeners = new ArrayList<OnDetermineSizeListener>();
  private final CrossfadeDrawable drawable;


  public ImageCompareView(Context context, AttributeSet attrs) {
    super(context, attrs);

    LayoutInflater.from(context).inflate(R.layout.image_compare_view, this);
    progressView = (ProgressBar) findViewById(R.id.loading_bar);
    imageView = (ImageView) findViewById(R.id.image_view);
    drawable = new CrossfadeDrawable(context);
    imageView.setImageDrawable(drawable);

    // Falls back to a new loader on the application context when the manager returns none.
    imageLoader = ImageManager.getLoader(context);
    if (imageLoader == null) {
      imageLoader = new DefaultImageLoader(context.getApplicationContext());
    }
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    if (imageView != null) {
      // Restores the drawable that onDetachedFromWindow removed.
      imageView.setImageDrawable(drawable);
    }
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    final View i = imageView;
    if (i != null) {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
        i.setBackground(null);
      } else {
        i.setBackgroundDrawable(null);
      }
      if (i instanceof ImageView) {
        ((ImageView) i).setImageDrawable(null);
      }
    }

    // Dropping the slides releases their bitmaps; with current null, any pending handler tick
    // stops the cycle.
    drawable.slides.clear();
    drawable.current = null;
    drawable.next = null;

    // The shared scheduler is created on first use.
    if (GcScheduler.instance == null) GcScheduler.instance = new GcScheduler();
    GcScheduler.instance.scheduleGc();
  }

  public final void setComparing(boolean animate) {
    if (animate) {
      // Posting only when none is pending avoids two message chains, which would double the fade
      // speed.
      if (!drawable.handler.hasMessages(0)) {
        drawable.handler.sendEmptyMessageDelayed(0, 30);
      }
    } else {
      // Stopping leaves the current image fully shown and the next one hidden.
      drawable.handler.removeMessages(0);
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
    // The label travels on the Photo source so onBitmapReady can attach it as the caption.
    ImageRequest request = new ImageRequest(imageLoader, new Photo(file, label));
    request.scaleType = 2;
    // The progress bar shows while the request runs and hides on success or when it finishes.
    request.into(this, new ImageTaskListener() {
      @Override
      public final void onSuccess() {
        progressView.setVisibility(GONE);
      }

      @Override
      public final void onFinished() {
        progressView.setVisibility(GONE);
      }

      @Override
      public final void onStart() {
        progressView.setVisibility(VISIBLE);
      }
    });
  }

  @Override
  public final void onBitmapReady(ImageSource source, Bitmap bitmap) {
    if (bitmap != null) {
      // The source must be a Photo. Any other ImageSource fails this cast.
      String label = ((Photo) source).label;
      if (bitmap != null) {
        CrossfadeDrawable.Slide slide = drawable.new Slide(bitmap, label);
        // The first slide becomes current at full alpha; later ones start invisible until the
        // handler fades them in.
        if (drawable.slides.isEmpty()) {
          drawable.current = slide;
          drawable.current.setImageAlpha(255);
        } else {
          slide.setImageAlpha(0);
        }

        drawable.slides.add(slide);

        drawable.invalidateSelf();

        // The cycle starts only after a second slide exists, beginning with a 2000 ms hold.
        if (drawable.slides.size() > 1 && !drawable.handler.hasMessages(0)) {
          drawable.handler.sendEmptyMessageDelayed(0, 2000);
        }
      }
    }
  }

  @Override
  protected void onSizeChanged(int width, int height, int oldwidth, int oldheight) {
    super.onSizeChanged(width, height, oldwidth, oldheight);
    // Each waiting listener is called once with the first positive size, then the list is emptied.
    if (!pendingSizeListeners.isEmpty() && width > 0 && height > 0) {
      for (OnDetermineSizeListener pendingSizeListener : pendingSizeListeners) {
        pendingSizeListener.onDetermineSize(width, height);
      }
      pendingSizeListeners.clear();
    }
  }

  @Override
  public void setOnDetermineSizeListener(OnDetermineSizeListener listener) {
    int width = getWidth();
    int height = getHeight();
    // A view already laid out answers at once; otherwise the listener waits for onSizeChanged.
    if (width != 0 && height != 0) {
      listener.onDetermineSize(width, height);
    } else {
      pendingSizeListeners.add(listener);
    }
  }

  @Override
  public String toString() {
    // Appends a description of the inner image view to the class name.
    return getClass().getName() + "[" + ViewIdentifier.describe(imageView) + "]";
  }
}
