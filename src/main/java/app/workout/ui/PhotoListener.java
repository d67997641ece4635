package app.workout.ui;

import java.io.File;

/**
 * Receives the photo file that a capture or a gallery pick produced (see PhotoRequest).
 */
public interface PhotoListener
{
    void onPhotoOk(File photoFile);
}
