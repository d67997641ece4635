package app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;

/**
 * An ImageSource that gets the image from a resource (drawable, mipmap, etc.)
 */
public final class ResourceSource implements ImageSource {
	
	Context context;
	int resId;
	
	String resourceName;

	public ResourceSource(Context context, int resId) {
		this.context = context;
		this.resId = resId;
	}
	
	@Override
	public boolean equals(Object other1) {
		// Equality is decided by the resource name.
		if (!(other1 instanceof ResourceSource)) return false;
		ResourceSource other = (ResourceSource)other1;
		return this.toString().equals(other.toString());
	}
	
	/**
	 * Compare the resource name rather than the Resource ID (integer)
	 */
	@Override
	public int hashCode() {
		// Hashes the resource name ("package:type/entry"), not the integer id. The name is looked
		// up once and shared with toString.
		if (resourceName == null) {
			resourceName = context.getResources().getResourceName(resId);
		}
		return resourceName.hashCode();
	}

	@Override
	public void prepare(ImageTask job) {
		// Nothing needs to be done for this ImageSource
	}

	@Override
	public Bitmap decode(BitmapFactory.Options opts) {
		// Needs no prepare step; the resource is decoded straight from the package.
		return BitmapFactory.decodeResource(context.getResources(), resId, opts);
	}

	@Override
	public ExifInterface getExif() {
		// No EXIF info
		return null;
	}

    @Override
    public String toString() {
        if (resourceName == null) {
            resourceName = context.getResources().getResourceName(resId);
        }
        return resourceName;
    }

}
