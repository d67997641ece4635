package com.drabedex.a6w.legacy;

import android.provider.BaseColumns;

/**
 * Внимание, этот класс является DEPRECATED.
 * Не использовать!
 *
 * Старый класс колонок для таблицы базы данных.
 */
@Deprecated
public final class ScheduleColumns implements BaseColumns
{
    /**
     * Название колонки "день тренировки".
     */
    public static String dayColumn = "day";

    /**
     * Название колонки "дата выполнения".
     */
    public static String dateCompletedColumn = "dateCompleted";

    /**
     * Название колонки "вес".
     */
    public static String weightColumn = "weight";

    /**
     * Название колонки "талия".
     */
    public static String waistColumn = "waist";

    /**
     * Название колонки "фотография".
     */
    public static String photoPathColumn = "photo_path";

    /**
     * Название колонки "дата начала тренировки".
     */
    public static String dateStartedColumn = "dateStarted";

    /**
     * Весь список колонок таблицы.
     */
    public static String[] allColumns = { dayColumn, dateCompletedColumn, weightColumn, waistColumn, photoPathColumn, dateStartedColumn };

    /**
     * Нулевой индекс.
     */
    public static int unsetIndex = 0;

    /**
     * Идентификатор колонки "день тренировки".
     */
    public static int dayIndex = 1;

    /**
     * Идентификатор колонки "дата выполнения".
     */
    public static int dateCompletedIndex = 2;

    /**
     * Идентификатор колонки "вес".
     */
    public static int weightIndex = 3;

    /**
     * Идентификатор колонки "талия".
     */
    public static int waistIndex = 4;

    /**
     * Идентификатор колонки "фотография".
     */
    public static int photoPathIndex = 5;
}
