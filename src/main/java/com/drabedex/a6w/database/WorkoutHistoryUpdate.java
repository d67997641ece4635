/*
 * Parcelable edit state for a history entry's photo. It holds an explicitly chosen file, a flag
 * that turns the photo off, and otherwise the entry's stored photo as a fallback.
 */
package com.drabedex.a6w.database;

import com.drabedex.utils.system.android.parcelable.ParcelField;

import com.drabedex.utils.system.android.parcelable.BaseParcelable;

import java.io.File;

public class WorkoutHistoryUpdate extends BaseParcelable {

    @ParcelField
    public WorkoutHistoryDb workoutHistory;

    @ParcelField
    public File file;

    @ParcelField
    public boolean disabled;

    public WorkoutHistoryUpdate() {}

    public WorkoutHistoryUpdate(WorkoutHistoryDb workoutHistory) {
        this.workoutHistory = workoutHistory;
    }

    public final File getFile() {
        // The disabled flag wins over the chosen file, and the file wins over the stored photo.
        // For example, disabled with a file set gives null. A stored photo is returned only if it
        // exists on disk.
        if (disabled) return null;
        if (file != null) return file;
        if (workoutHistory.hasPhotos()) {
            WorkoutHistoryPhotoDb photo = workoutHistory.getPhoto();
            if (photo.existsFile()) return photo.getPhotoFile();
        }
        return null;
    }
}
