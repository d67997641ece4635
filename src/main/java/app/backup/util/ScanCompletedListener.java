package app.backup.util;

import android.media.MediaScannerConnection;
import android.net.Uri;

/**
 * The media scan of a written backup file needs no answer.
 */
public final class ScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener
{
	@Override
	public void onScanCompleted(String path, Uri uri)
	{
	}
}
