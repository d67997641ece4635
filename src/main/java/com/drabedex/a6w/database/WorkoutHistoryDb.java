/*
 * ORMLite entity for one workout session. It stores start and end times, weight and waist as
 * floats converted to unit 1, a collection of photo rows and its own workout properties object. A
 * weight or waist of 0 or less means unset, and the getters turn that into UNSET values. Photo
 * changes go through detached(photos), and the last photo in the list counts as the current one.
 * setWorkout links the entry to its workout and builds its properties; WorkoutDb.addHistoryEntry
 * uses it to attach new entries.
 */
package com.drabedex.a6w.database;

import android.text.TextUtils;

import app.database.DatabaseFieldScanner;
import app.units.FontSize;
import app.units.Length;
import legacy.LegacyWorkoutDay;

import com.drabedex.database.DatabaseObject;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

@DatabaseTable(tableName = WorkoutHistoryDb.TABLE_NAME)
public class WorkoutHistoryDb extends DatabaseObject
{
    public static final String TABLE_NAME = "workoutHistory";

    public static final DatabaseFieldScanner CREATOR = new DatabaseFieldScanner(WorkoutHistoryDb.class);

    @DatabaseField(columnName = "workout", foreign = true, foreignAutoRefresh = true)
    private WorkoutDb workout;

    @DatabaseField(columnName = "weight")
    private float weight;

    @DatabaseField(columnName = "waist")
    private float waist;

    @DatabaseField(columnName = "dateCompleted")
    private long dateCompleted;

    @DatabaseField(columnName = "dateStarted")
    private long dateStarted;

    /**
     * The initial ArrayList serves objects built in code; rows read from the database get their
     * collection from ORMLite.
     */
    @ForeignCollectionField(columnName = "photos")
    private Collection<WorkoutHistoryPhotoDb> photos = new ArrayList<>();

    @DatabaseField(columnName = "workoutProperties", foreign = true, foreignAutoRefresh = true)
    private WorkoutPropertiesDb workoutProperties;

    public WorkoutHistoryDb() {

    }

    public WorkoutHistoryDb(WorkoutDb workout, LegacyWorkoutDay workoutResult) {
        this();
        this.workout = workout;
        dateStarted = workoutResult.dateStarted;
        dateCompleted = workoutResult.dateCompleted;
        // Both measures are converted to unit 1 before storing, so every row holds the same unit.
        weight = workoutResult.weight.convertTo(1).value;
        waist = workoutResult.waist.convertTo(1).value;
        // A photo is added only for a non-empty path, dated at the completion time.
        if (!TextUtils.isEmpty(workoutResult.photoPath)) {
            addPhoto(new WorkoutHistoryPhotoDb(dateCompleted, workoutResult.photoPath));
        }
    }

    public WorkoutHistoryDb(long dateStarted, long dateCompleted, float weight, float waist, String photoPath) {
        this();
        this.dateStarted = dateStarted;
        this.dateCompleted = dateCompleted;
        this.weight = weight;
        this.waist = waist;
        if (!TextUtils.isEmpty(photoPath)) {
            addPhoto(new WorkoutHistoryPhotoDb(dateCompleted, photoPath));
        }
    }

    public void addPhoto(WorkoutHistoryPhotoDb photo) {
        // The photo's back-link is set first, then photos is replaced by what detached returns and
        // the photo is added to that.
        photo.setWorkoutHistory(this);
        photos = detached(photos);
        photos.add(photo);
    }

    public long getDateCompleted() {
        return dateCompleted;
    }

    public long getDateStarted() {
        return dateStarted;
    }

    public List<WorkoutHistoryPhotoDb> getPhotos() {
        // Returns a new list on each call, so callers can't change the stored collection through
        // it.
        return new ArrayList<>(photos);
    }

    public WorkoutHistoryPhotoDb getPhoto() {
        if (hasPhotos()) {
            List<WorkoutHistoryPhotoDb> photoList = getPhotos();
            // The last element is the current photo; with three photos the third is returned. Each
            // call copies the whole collection through getPhotos.
            return photoList.get(photoList.size() - 1);
        }
        return null;
    }

    public File getPhotoFile() {
        WorkoutHistoryPhotoDb photo = getPhoto();
        return photo != null ? photo.getPhotoFile() : null;
    }

    public String getPhotoFilePath() {
        WorkoutHistoryPhotoDb photo = getPhoto();
        return photo != null ? photo.getPhotoFilePath() : null;
    }

    public WorkoutDb getWorkout() {
        return workout;
    }

    public long getWorkoutDuration() {
        long duration =  dateCompleted - dateStarted;
        // A negative or zero gap becomes 0. For example, started 5000 and completed 1000 gives 0,
        // as does a start with no completion time.
        return duration > 0 ? duration : 0L;
    }

    public WorkoutPropertiesDb getWorkoutProperties() {
        return workoutProperties;
    }

    public Length getWaist() {
        // Only positive values count as set; 0 or a negative value gives UNSET, and getWeight
        // works the same way.
        return waist > 0 ? new Length(waist, 1) : Length.UNSET;
    }

    public FontSize getWeight() {
        return weight > 0 ? new FontSize(weight, 1) : FontSize.UNSET;
    }

    public boolean hasPhotos() {
        return photos != null && !photos.isEmpty();
    }

    public boolean hasWaist() {
        return waist > 0;
    }

    public boolean hasWeight() {
        return weight > 0;
    }

    public void setDates(long start, long end) {
        this.dateStarted = start;
        this.dateCompleted = end;
    }

    /**
     * A non-empty path replaces the current photo's path, or adds a photo dated at completion when
     * none exists. A null or empty path removes every photo.
     */
    public void setPhotoFilePath(String filePath) {
        if (!TextUtils.isEmpty(filePath)) {
            if (hasPhotos()) {
                getPhoto().setPhotoFilePath(filePath);
            } else addPhoto(new WorkoutHistoryPhotoDb(getDateCompleted(), filePath));
        } else (photos = detached(photos)).clear();
    }

    public void setWaist(Length waist) {
        this.waist = waist.convertTo(1).value;
    }

    public void setWeight(FontSize weight) {
        this.weight = weight.convertTo(1).value;
    }

    public void setWorkout(WorkoutDb workout) {
        this.workout = workout;
        // The new WorkoutPropertiesDb is built from the plan's properties, so the workout must
        // already have its plan, and this entry holds its own object rather than the plan's.
        workoutProperties = new WorkoutPropertiesDb(workout.getWorkoutProperties());
    }

    public void setWorkoutProperties(WorkoutPropertiesDb workoutProperties) {
        this.workoutProperties = workoutProperties;
    }

    @Override
    public String toString() {
        return "WorkoutHistoryDb{" +
                "id=" + getId() +
                "workout=" + workout +
                '}';
    }
}
