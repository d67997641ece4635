/*
 * Workout difficulty names; createDefaultLevels seeds every constant except CUSTOM.
 */
package com.drabedex.a6w.database;

public enum LevelType {
    LEVEL_EASY,
    LEVEL_MEDIUM,
    LEVEL_HARD,
    LEVEL_VERY_HARD,
    CUSTOM
}
