package com.google.android.gms.fitness;

/**
 * Stand-in for Google Fit's activity names (play-services-fitness, not served): the one the history sync uses.
 */
public final class FitnessActivities {
    public static final String STRENGTH_TRAINING = "strength_training";
}
