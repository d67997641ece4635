package com.drabedex.task.countdown.view;

/**
 * A callback object which listens to the countdown timer
 */
public interface CountdownCallbacks
{
    void onStart();

    void onStop();

    /**
     * Receives the time still left, in milliseconds.
     */
    void onTick(long leftMillis);
}
