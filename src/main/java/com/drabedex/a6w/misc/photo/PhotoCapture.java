/*
 * Holds the state of a photo capture: the fragment, a callback for the taken file, and the target
 * file restored from saved instance state, plus a camera-feature check.
 */
package com.drabedex.a6w.misc.photo;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import androidx.fragment.app.Fragment;

import java.io.File;

public final class PhotoCapture
{
    public static boolean hasCamera(Context context)
    {
        PackageManager pm = context.getPackageManager();
        if (pm.hasSystemFeature(PackageManager.FEATURE_CAMERA))
            return true;
        else 
            return false;
    }

    public PhotoCapture(Fragment fragment, Bundle savedInstanceState, PhotoCallback callback)
    {
        this.fragment = fragment;
        this.callback = callback;
        if(savedInstanceState != null)
        {
            File file;
            // Reads the file under the key "photoFile"; whatever saves the state must use this
            // key, or photoFile stays null.
            file = (File)savedInstanceState.getSerializable("photoFile");
            photoFile = file;
        }
    }

    public interface PhotoCallback
    {
        void onPhotoTaken(File photo);
    }
    
    public File photoFile;
    public Fragment fragment;
    public PhotoCallback callback;
}
