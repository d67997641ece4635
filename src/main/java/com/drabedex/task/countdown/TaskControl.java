/*
 * Declares pausing a task, implemented by BaseTaskFragment.
 */
package com.drabedex.task.countdown;

public interface TaskControl
{
    void pauseTask();
}
