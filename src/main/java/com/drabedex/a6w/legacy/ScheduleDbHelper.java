package com.drabedex.a6w.legacy;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Внимание, этот класс является DEPRECATED.
 * Не использовать!
 *
 * Старый класс базы данных.
 */
@Deprecated
public final class ScheduleDbHelper extends SQLiteOpenHelper
{
    private static String databaseName = "caynaxa6w";
    private SQLiteDatabase database;

    /**
     * Конструктор.
     * @param context - контекст.
     */
    public ScheduleDbHelper(Context context)
    {
        // Schema version 3; onUpgrade must bring every older file up to the layout in
        // createTableSql.
        super(context, databaseName, null, 3);
    }

    @Override
    public final synchronized void close()
    {
        if (database != null)
            database.close();

        super.close();
    }

    /**
     * Создание таблиц для базы данных.
     * @param db - SQLiteDatabase - пустая база данных.
     */
    @Override
    public final void onCreate(SQLiteDatabase db)
    {
        db.execSQL(ScheduleTable.createTableSql);
    }

    /**
     * Обновление схемы базы данных.
     *
     * @param db - база данных.
     * @param oldVersion - старая версия.
     * @param newVersion - новая версия.
     */
    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        // Only version 1 files lack the photo column, because version 2 files already have it.
        if (oldVersion == 1 && newVersion >= 2)
        {
            // Добавление колонки для фотографии.
            // Column that stores photos was added.
            db.execSQL(ScheduleTable.addPhotoPathSql);
        }

        // This step runs after the photo step, so a version 1 file gains both columns in the same
        // order as createTableSql.
        if (oldVersion < 3 && newVersion >= 3)
        {
            // Добавление колонки с датой начала тренировки.
            // Column with workout's start date was added.
            db.execSQL(ScheduleTable.addDateStartedSql);
        }
    }
}
