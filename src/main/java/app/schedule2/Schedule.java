/*
 * Tests one timestamp against a schedule and reports the outcome as a ScheduleMatch.
 */
package app.schedule2;

public interface Schedule {

    ScheduleMatch evaluate(long balanceMillis);
}
