/*
 * Builds SQL for adding a column. For example, ("user", "age", "INTEGER") gives "ALTER TABLE
 * `user` ADD COLUMN age INTEGER;".
 */
package com.drabedex.database;

public final class SqlUtils {
    public static String alterTableAddColumn(String table, String column, String sqlType) {
        return String.format("ALTER TABLE `%s` ADD COLUMN %s %s;", table, column, sqlType);
    }
}
