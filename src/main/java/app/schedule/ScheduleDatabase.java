/*
 * Holds the SQL that creates and migrates the schedule table and fetches one day's row. queryDay
 * needs db opened and assigned first, because the constructor stores only the context.
 */
package app.schedule;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.drabedex.a6w.legacy.ScheduleException;

@Deprecated
public final class ScheduleDatabase {

    /**
     * Rows that already exist get Long.MIN_VALUE in the new column, which satisfies its not-null
     * rule.
     */
    public static final String ADD_DATE_STARTED_SQL = "ALTER TABLE schedule ADD COLUMN dateStarted integer not null DEFAULT "
            + Long.MIN_VALUE;
    public static final String ADD_PHOTO_PATH_SQL = "ALTER TABLE schedule ADD COLUMN photo_path text null";
    public static String CREATE_TABLE_SQL;

    static {
        CREATE_TABLE_SQL = "create table schedule (day integer primary key, dateCompleted integer not null, weight integer not null, waist integer not null, photo_path text null, dateStarted integer not null );";
    }

    public Context context;
    public SQLiteDatabase db;
    public ScheduleDbHelper helper;

    public ScheduleDatabase(Context context) {
        this.context = context;
    }

    public final Cursor queryDay(int day) throws ScheduleException {
        // Only days 1 to 42 pass; 0 or 43 throws without touching the database.
        if (day < 1 || day > 42) {
            throw new ScheduleException("Schedule day out of range: " + day);
        }

        Cursor cursor = this.db.query(true,
                "schedule",
                ScheduleColumns.COLUMNS,
                "day = ?",
                new String[] { Long.toString(day)},
                null,
                null,
                null,
                null);
        // A hit returns the cursor already positioned on its row, and the caller must close it; a
        // miss closes the cursor here and returns null.
        if (cursor.moveToFirst()) {
            return cursor;
        }

        cursor.close();
        return null;
    }
}
