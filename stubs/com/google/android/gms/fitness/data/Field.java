package com.google.android.gms.fitness.data;

/**
 * Stand-in for Google Fit's data fields (play-services-fitness, not served): the weight field.
 */
public final class Field {
    public static final Field FIELD_WEIGHT = new Field("weight");

    public final String name;

    Field(String name) {
        this.name = name;
    }
}
