package com.google.android.gms.fitness.data;

/**
 * Stand-in for Google Fit's data types (play-services-fitness, not served): the weight type the history sync
 * uploads.
 */
public final class DataType {
    public static final DataType TYPE_WEIGHT = new DataType("com.google.weight");

    public final String name;

    DataType(String name) {
        this.name = name;
    }
}
