/*
 * Lists the six schedule table column names, in the order query results return them.
 */
package app.schedule;

import android.provider.BaseColumns;

@Deprecated
public final class ScheduleColumns implements BaseColumns {

    public static String[] COLUMNS;

    static {
        COLUMNS = new String[] {"day", "dateCompleted", "weight", "waist", "photo_path", "dateStarted"};
    }

}
