package app.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;

import app.util.AppUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * An ImageSource that gets the image from a URL.
 * The resource is first downloaded fully to a ImageDiskCache.
 */
public final class UrlSource implements ImageSource {
	
	private String fileName;	// unique name to assign to the cached file
	
	private File cacheFile;		// local file containing the data
	
	private URL url;			// URL of the remote resource
	
	private String name;		// cached display name
	
	public UrlSource(URL url, String fileName) {
		this.url = url;
		this.fileName = fileName;
	}
	
	@Override
	public boolean equals(Object other) {
		if (this == other) return true;
		if (other == null) return false;
	    if (getClass() != other.getClass()) return false;
	    UrlSource otherSrc = (UrlSource)other;
	    // Only the URL decides equality; fileName is not compared.
	    return this.url.toString().equals(otherSrc.url.toString());
	}

	@Override
	public int hashCode() {
		return url.toString().hashCode();
	}

	@Override
	public void prepare(ImageTask job) {
		ImageDiskCache cache = job.loader.diskCache;
		cache.ensureCacheInfo();
		File file = new File(cache.getCacheDir(), fileName);
		// A zero-length cached file counts as missing, so it is downloaded again.
		if (!file.exists() || file.length() <= 0) {  // don't use cached file if file length is empty
			
			InputStream in = null;
			OutputStream out = null;
			// The body goes to "<fileName>.tmp" and is renamed only after every byte is written,
			// so a partial download never appears under the cache name.
			File tmpCacheFile = null;
			try {
				if (name == null) {
					name = url.toString();  // Cache the name for future
				}
				
				// Download to a temporary file first
				tmpCacheFile = new File(file.getAbsolutePath() + ".tmp");
				
				// Open input stream
				// On the "a6w.server" setting's server when that is set (tests, tries).
				HttpURLConnection conn = (HttpURLConnection)new URL(loader.UrlSource.address(url.toString())).openConnection();
				in = conn.getInputStream();
				
				// Open output stream
				out = new FileOutputStream(tmpCacheFile);

				// Transfer body data into the file
				byte[] buffer = new byte[1024];
				// Copies in chunks of up to 1024 bytes until read returns -1 at end of stream.
				int len = -1;
				while((len = in.read(buffer)) != -1) {
					out.write(buffer, 0, len);
				}
				
				// Rename the temp file to make available
				tmpCacheFile.renameTo(file);
			} catch (Exception ex) {
				try {
					tmpCacheFile.delete();
				} catch (Exception e) {}
				ex.printStackTrace();
				// On any failure cacheFile ends up null, and getExif then returns null.
				file = null;
			} finally {
				// Both streams are closed whether the download succeeded or not.
				AppUtils.closeQuietly(in);
				AppUtils.closeQuietly(out);
			}
			cacheFile = file;
		} else {
			// A usable cached file is reused without any network access.
			if (name == null) {
				name = url.toString();  // Cache the name for future
			}
			cacheFile = file;
		}
	}

	@Override
	public Bitmap decode(BitmapFactory.Options opts) {
		if (cacheFile == null) {
			return null;
		}
		return BitmapFactory.decodeFile(cacheFile.getAbsolutePath(), opts);
	}

	@Override
	public ExifInterface getExif() {
		if (cacheFile != null) {
			try {
				return new ExifInterface(cacheFile.getAbsolutePath());
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

    @Override
    public String toString() {
        if (name == null) {
            name = url.toString();
        }
        return name;
    }

}
