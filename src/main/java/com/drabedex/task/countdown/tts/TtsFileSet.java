/*
 * Turns a fixed list of bare file names into absolute paths inside one storage directory, and
 * deletes those files from internal or external storage. The subclass decides through
 * useInternalStorage which directory getDirectory returns. When the external directory cannot be
 * reached, the internal one is used instead. Deletion resolves each name against the chosen
 * directory and removes the files one by one.
 */
package com.drabedex.task.countdown.tts;

import android.content.Context;
import android.os.Build;
import androidx.core.content.ContextCompat;

import java.io.File;

public abstract class TtsFileSet
{
    /**
     * Bare file names relative to a storage directory; resolvePaths keeps their order.
     */
    String[] fileNames;

    public TtsFileSet(String[] fileNames)
    {
        this.fileNames = fileNames;
    }

    /**
     * Склеивает полный путь до файла.
     * @param directory путь к директрии.
     * @return массив с полными путями
     */
    public final String[] resolvePaths(String directory)
    {
        String[] strings = fileNames;
        // For example, directory "/data/x" and name "a.wav" give "/data/x/a.wav"; a directory that
        // already ends in a slash gets a second slash.
        String dir = directory + "/";
        String[] result = new String[strings.length];
        for (int i = 0; i < result.length; i ++) {
            result[i] = dir + strings[i];
        }
        return result;
    }

    public final String getDirectory(Context context)
    {
        if (useInternalStorage(context)) {
            return getInternalDir(context);
        } else {
            return getExternalDir(context);
        }
    }

    abstract public boolean useInternalStorage(Context context);

    @SuppressWarnings("deprecation")
    private static String getInternalDir(Context context)
    {
        // Below API 18 the folder "soundfiles_v2" is opened world-writeable; from API 18 on,
        // "soundfiles" is opened private. The two API ranges therefore use different folders.
        return
                (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2
                        ? context.getDir("soundfiles_v2", Context.MODE_WORLD_WRITEABLE)
                        : context.getDir("soundfiles", Context.MODE_PRIVATE))
                .getAbsolutePath();
    }

    private static String getExternalDir(Context context)
    {
        try {
            // Index 0 is the primary external files directory. An empty array or a null entry
            // throws here, which sends the code to the internal fallback.
            File path = ContextCompat.getExternalFilesDirs(context, null)[0];
            path.mkdirs();
            return path.getAbsolutePath();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return getInternalDir(context);
        }
    }

    /**
     * Удаляет сгенерированные ранее файлы из internal storage.
     */
    public final void deleteInternal(Context context)
    {
        String externalDir = getInternalDir(context);
        deleteFiles(externalDir);
    }

    /**
     * Удаляет сгенерированные ранее файлы из external storage.
     */
    public final void deleteExternal(Context context)
    {
        String externalDir = getExternalDir(context);
        deleteFiles(externalDir);
    }

    /**
     * Deletes each resolved file. A file that is missing or cannot be removed is skipped without
     * an error.
     */
    private void deleteFiles(String directory)
    {
        String[] oldFiles = resolvePaths(directory);
        for (int i = 0; i < oldFiles.length; i ++)
        {
            File file = new File(oldFiles[i]);
            if(file.delete()){
                new StringBuilder("File deleted: ").append(file.getAbsolutePath());
            }
            else{
                new StringBuilder("File wasn't deleted: ").append(file.getAbsolutePath());
            }
        }
    }
}
