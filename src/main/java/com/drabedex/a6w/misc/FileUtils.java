/*
 * Two static file helpers: a recursive delete of a file or folder tree, and a single-file copy
 * through NIO channels that reports success as a boolean.
 */
package com.drabedex.a6w.misc;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public final class FileUtils
{
	/**
	 * Deletes children depth-first so each folder is empty before its own delete; the results of
	 * delete are ignored, so failures go unreported.
	 */
	public static void deleteFolder(File file)
	{
		if(file.exists())
		{
			File[] files;
			files=file.listFiles();
			if(files!=null && files.length>0)
			{
				for(File subFile:files)
				{
					if(subFile.isDirectory())
						deleteFolder(subFile);
					else
						subFile.delete();
				}
			}
			file.delete();
		}
	}

    /**
     * Copies a File
     *
     * @param src
     *            Source
     * @param dst
     *            Destination
     * @return True on success, false on failure
     */
    public static boolean copyFile(File src, File dst)
    {
        FileInputStream fis = null;
        FileOutputStream fos = null;

        try
        {
            // A missing destination is created first; if that fails the copy stops with false
            // before any stream opens.
            if (!dst.exists())
            {
                if (!dst.createNewFile()) return false;
            }

            fis = new FileInputStream(src);
            fos = new FileOutputStream(dst);

            FileChannel sourceChannel = fis.getChannel();
            FileChannel destinationChannel = fos.getChannel();
            sourceChannel.transferTo(0, sourceChannel.size(), destinationChannel);
        }
        catch (IOException e)
        {
            e.printStackTrace();
            return false;
        }
        finally
        {
            // Runs on success and failure alike, closing both streams.
            com.drabedex.utils.system.android.FileUtils.closeQuietly(fis);
            com.drabedex.utils.system.android.FileUtils.closeQuietly(fos);
        }
        return true;
    }

}
