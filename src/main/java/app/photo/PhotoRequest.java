/*
 * Bundles a fragment, the PhotoListener to notify and a photo file; the file is read from the
 * given Bundle under the key "photoFile" when a Bundle is passed, and otherwise stays null.
 */
package app.photo;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.workout.ui.PhotoListener;

import java.io.File;

public final class PhotoRequest
{
    public Fragment fragment;
    public PhotoListener callback;
    public File photoFile;

    public PhotoRequest(Fragment fragment1, Bundle bundle, PhotoListener callback1)
    {
        fragment = fragment1;
        callback = callback1;
        if(bundle != null)
            photoFile = (File)bundle.getSerializable("photoFile");
    }


    /**
     * Empty type; it takes onPhotoOk from PhotoListener.
     */
    public static interface Callback extends PhotoListener
    {
    }
}
