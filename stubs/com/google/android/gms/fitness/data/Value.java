package com.google.android.gms.fitness.data;

/**
 * Stand-in for a field's value in a Google Fit data point (play-services-fitness, not served): keeps the float.
 */
public final class Value {
    public float value;

    public void setFloat(float value) {
        this.value = value;
    }
}
