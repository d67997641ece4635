/*
 * Serializable pair of two workout levels held in public fields, with no checks on either.
 */
package com.drabedex.a6w.database;

import java.io.Serializable;

public final class WorkoutLevelPair implements Serializable
{
    public WorkoutLevelPair(WorkoutLevelDb first, WorkoutLevelDb second)
    {
        this.first = first;
        this.second = second;
    }

    public WorkoutLevelDb first;
    public WorkoutLevelDb second;
}
