package com.drabedex.a6w.legacy;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * Внимание, этот класс является DEPRECATED.
 * Не использовать!
 *
 * Старый класс таблицы базы данных.
 */
@Deprecated
public final class ScheduleTable
{
    /**
     * Название таблицы.
     */
    public static String tableName = "schedule";

    /**
     * Строка-запрос sql на добавление фотографии
     */
    public static final String addPhotoPathSql = "ALTER TABLE " + tableName + " ADD COLUMN " + ScheduleColumns.photoPathColumn + " text null";

    /**
     * Строка-запрос sql на добавление даты начала
     */
    public static final String addDateStartedSql = "ALTER TABLE " + tableName + " ADD COLUMN " + ScheduleColumns.dateStartedColumn + " integer not null DEFAULT " + Long.MIN_VALUE;

    /**
     * Строка-запрос sql для создания таблицы.
     */
    public static String createTableSql =
            "create table " + tableName + " ("
                    + ScheduleColumns.dayColumn + " integer primary key, "
                    + ScheduleColumns.dateCompletedColumn + " integer not null, "
                    + ScheduleColumns.weightColumn + " integer not null, "
                    + ScheduleColumns.waistColumn + " integer not null, "
                    + ScheduleColumns.photoPathColumn + " text null, "
                    + ScheduleColumns.dateStartedColumn  + " integer not null );";

    /**
     * Контекст приложения.
     */
    public Context context;

    /**
     * Помощник для таблицы.
     */
    public ScheduleDbHelper helper;

    /**
     * База данных.
     */
    public SQLiteDatabase database;

    /**
     * Конструктор.
     * @param context - контекст приложения.
     */
    public ScheduleTable(Context context)
    {
        // Only the context is set here. Helper and database stay null unless they are assigned
        // from outside. Rows that existed before the dateStarted column was added get
        // Long.MIN_VALUE there through addDateStartedSql.
        this.context = context;
    }
}
