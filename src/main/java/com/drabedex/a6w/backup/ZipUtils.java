/*
 * Extracts zip archives into a folder: the File overload returns false for a missing archive and
 * otherwise streams it to the stream overload, which writes each entry under the destination.
 */
package com.drabedex.a6w.backup;

import com.drabedex.utils.system.android.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public final class ZipUtils
{
	public static boolean unzip(File zipFile, File destFolder)
	{
		if (!zipFile.exists())
		{
			return false;
		}
		try
		{
			return unzip(new FileInputStream(zipFile), destFolder);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return false;
		}
	}

	public static boolean unzip(InputStream in, File destFolder)
	{
		final int BUFFER = 1024;

		int count;
		byte data[] = new byte[BUFFER];
		ZipInputStream zis = null;

		try
		{

			ZipEntry entry;
			zis = new ZipInputStream(in);
			// The trailing separator makes the prefix test strict: an entry resolving to
			// /cache/tmp2/x passes startsWith("/cache/tmp") but fails against "/cache/tmp/".
			String destPath = destFolder.getCanonicalPath() + File.separator;

			while ((entry = zis.getNextEntry()) != null)
			{

				String fileName = entry.getName();
				File currentFile = new File(destFolder, fileName);
				// skip entries that would be written outside the destination folder
				if (!currentFile.getCanonicalPath().startsWith(destPath))
				{
					continue;
				}
				Object[] logArgs = {"", currentFile.getAbsoluteFile()};
				if (entry.isDirectory())
				{
					currentFile.mkdirs();
					continue;
				}
				// Creates missing parents, so an entry a/b.json lands in dest/a/b.json without a
				// separate directory entry.
				new File(currentFile.getParent()).mkdirs();

				FileOutputStream fos = new FileOutputStream(currentFile);
				while ((count = zis.read(data)) > 0)
				{
					fos.write(data, 0, count);
				}
				fos.close();
			}

			zis.closeEntry();
			zis.close();

			return true;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return false;
		}
		finally
		{
			FileUtils.closeQuietly(zis);
		}
	}
}
