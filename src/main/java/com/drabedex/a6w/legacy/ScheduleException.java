package com.drabedex.a6w.legacy;

/**
 * Внимание, этот класс является DEPRECATED.
 * Не использовать!
 *
 * Старый класс исключений.
 */
@Deprecated
public final class ScheduleException extends Exception
{
    /**
     * Конструктор.
     * @param message - сообщение об исключении.
     */
    public ScheduleException(String message)
    {
        // Carries only a message, with no chained cause.
        super(message);
    }
}
