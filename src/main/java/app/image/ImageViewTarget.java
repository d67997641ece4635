package app.image;

import android.graphics.Bitmap;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import java.lang.ref.SoftReference;

/**
 * An ImageCallback that calls setImageBitmap on a target ImageView.
 * The ImageView is softly referenced.
 */
public final class ImageViewTarget implements ImageCallback {
	
	/**
	 * A soft reference lets the view be collected while a load is pending, so every get() may
	 * return null.
	 */
	private final SoftReference<ImageView> viewRef;
	private final int viewHash;
	private final String description;
	
	public ImageViewTarget(ImageView view) {
		viewRef = new SoftReference<ImageView>(view);
		// The hash is taken now so it stays the same after the view is collected.
		viewHash = view.hashCode();
		
		StringBuilder desc = new StringBuilder();
		desc.append(view.getClass().getSimpleName()).append("[");
		// If the view has no resource name, the lookup fails and the description reads like
		// "ImageView[null]".
		String resName = null;
		try {
			int viewId = view.getId();
			resName = view.getContext().getResources().getResourceName(viewId);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		desc.append(resName).append("]");
		description = desc.toString();
	}
	
	@Override
	public void onBitmapReady(ImageSource src, Bitmap bmp) {
		// If the view is gone, the bitmap is dropped.
		ImageView view = viewRef.get();
		if (view != null) {
			view.setImageBitmap(bmp);
		}
	}

	@Override
	public void setOnDetermineSizeListener(OnDetermineSizeListener listener) {
		if (viewRef.get() != null) {
			ImageView view = viewRef.get();
			int width = view.getWidth();
			int height = view.getHeight();
			// A zero width or height means layout has not happened yet, so the size is reported
			// from the pre-draw pass instead.
			if (width == 0 || height == 0) {
				// View is not yet laid out
				ViewTreeObserver observer = view.getViewTreeObserver();
				// The listener must be an ImageRequest.SizeListener, or this cast throws.
				observer.addOnPreDrawListener(new PreDrawListener(view, (ImageRequest.SizeListener)listener));
			} else {
				((ImageRequest.SizeListener)listener).onDetermineSize(width, height);
			}
		}
	}

	@Override
	public int hashCode() {
		return viewHash;
	}
	
    @Override
    public String toString() {
        return description;
    }
	
	/**
	 * OnPreDrawListener which waits for view to be initialized as soon as possible.
	 * Once it is ready, determine the view's width and height, then invoke the SizeListener
	 */
	private static final class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {
		
		/**
		 * Held strongly until the listener removes itself from the observer.
		 */
		private final ImageView view;
		private final OnDetermineSizeListener listener;
		
		public PreDrawListener(ImageView view, ImageRequest.SizeListener listener) {
			this.view = view;
			this.listener = listener;
		}

		@Override
		public boolean onPreDraw() {
			int width = view.getWidth();
			int height = view.getHeight();
			// Removes itself as soon as either dimension is positive, so the size is reported
			// once.
			if (width > 0 || height > 0) {
				ViewTreeObserver observer = view.getViewTreeObserver();
				observer.removeOnPreDrawListener(this);
				listener.onDetermineSize(width, height);
			}
			return true;  // Lets the current drawing pass proceed.
		}
		
	}

}
