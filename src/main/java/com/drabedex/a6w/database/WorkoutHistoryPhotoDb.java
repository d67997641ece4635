/*
 * ORMLite entity for one photo of a history entry, holding its file path, date and a back-link to
 * the owning WorkoutHistoryDb. existsFile checks the disk and treats any failure as a missing
 * file; WorkoutHistoryUpdate uses it to decide which file to offer.
 */
package com.drabedex.a6w.database;

import app.database.DatabaseFieldScanner;

import com.drabedex.database.DatabaseObject;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.File;

@DatabaseTable(tableName = WorkoutHistoryPhotoDb.TABLE_NAME)
public class WorkoutHistoryPhotoDb extends DatabaseObject
{
    public static final String TABLE_NAME = "workoutHistoryPhoto";

    public static final DatabaseFieldScanner CREATOR = new DatabaseFieldScanner(WorkoutHistoryPhotoDb.class);

    /**
     * Despite the name, this holds the owning history entry; WorkoutHistoryDb.addPhoto sets it.
     */
    @DatabaseField(columnName = "workoutHistory", foreign = true, foreignAutoRefresh = true)
    private WorkoutHistoryDb workout;

    @DatabaseField(columnName = "photoPath")
    private String mPhotoPath;

    @DatabaseField(columnName = "date")
    private long date;


    public WorkoutHistoryPhotoDb() {}

    /**
     * WorkoutHistoryDb passes its completion time as the date.
     */
    public WorkoutHistoryPhotoDb(long date, String mPhotoPath) {
        this.date = date;
        this.mPhotoPath = mPhotoPath;
    }

    public long getDate() {
        return date;
    }

    public File getPhotoFile() {
        // new File throws NullPointerException when the path is null; existsFile catches that and
        // returns false.
        return new File(mPhotoPath);
    }

    public String getPhotoFilePath() {
        return mPhotoPath;
    }

    public WorkoutHistoryDb getWorkout() {
        return workout;
    }

    public boolean existsFile() {
        // Any exception, including one from an unset path, is reported as false.
        try {
            File f = getPhotoFile();
            return f != null && f.exists();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return false;
    }
    public void setDate(long date) {
        this.date = date;
    }

    public void setPhotoFilePath(String mPhotoPath) {
        this.mPhotoPath = mPhotoPath;
    }

    public void setWorkoutHistory(WorkoutHistoryDb workout) {
        this.workout = workout;
    }
}
