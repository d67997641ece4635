/*
 * Checked exception thrown by StageList.getStage for an out-of-range index.
 */
package com.drabedex.task.countdown;

public final class StageNotFoundException extends Exception
{
    public StageNotFoundException(String messsage) {
        super(messsage);
    }
}
