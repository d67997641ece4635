/*
 * Supplies bitmaps and EXIF data from a local file, so prepare has nothing to do. Equality,
 * hashing and toString use only the file's name, not its directory, and hashCode and toString
 * share the lazily cached name.
 */
package app.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;

import java.io.File;
import java.io.IOException;

/**
 * An ImageSource that gets the image from a File
 */
public class FileSource implements ImageSource {
	
	private File file;
	private String cachedName;
	
	public FileSource(File file) {
		this.file = file;
	}

	@Override
	public boolean equals(Object other1) {
		if (!(other1 instanceof FileSource)) {
			return false;
		}
		FileSource other = (FileSource)other1;
		// Compares the last path segment only, so /a/x.jpg equals /b/x.jpg.
		return this.file.getName().equals(other.file.getName());
	}

	@Override
	public int hashCode() {
		if (cachedName == null) {
			cachedName = file.getName();
		}
		return cachedName.hashCode();
	}

	@Override
	public void prepare(ImageTask job) {
		// A file is already available locally
	}

	@Override
	public Bitmap decode(BitmapFactory.Options opts) {
		return BitmapFactory.decodeFile(file.getAbsolutePath(), opts);
	}

	@Override
	public ExifInterface getExif() {
		try {
			// If reading fails, the IOException is printed and callers get null.
			return new ExifInterface(file.getAbsolutePath());
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

    @Override
    public String toString() {
        if (cachedName == null) {
            cachedName = file.getName();
        }
        return cachedName;
    }

}
