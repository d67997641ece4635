/*
 * Opens the schedule database at version 3, creating the full table on first install and adding
 * the columns an older file lacks on upgrade.
 */
package app.schedule;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

@Deprecated
public final class ScheduleDbHelper extends SQLiteOpenHelper {
    public ScheduleDbHelper(Context context) {
        super(context, "caynaxa6w", null, 3);
    }

    @Override
    public final synchronized void close() {
        super.close();
    }

    @Override
    public final void onCreate(SQLiteDatabase database) {
        database.execSQL(ScheduleDatabase.CREATE_TABLE_SQL);
    }

    @Override
    public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        if (oldVersion == 1 && newVersion >= 2) {
            database.execSQL(ScheduleDatabase.ADD_PHOTO_PATH_SQL);
        }

        // From version 1 both blocks run in turn; from version 2 only this one runs and adds
        // dateStarted, so the end state matches CREATE_TABLE_SQL.
        if (oldVersion < 3 && newVersion >= 3) {
            database.execSQL(ScheduleDatabase.ADD_DATE_STARTED_SQL);
        }
    }
}
