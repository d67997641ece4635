/*
 * Checks whether a timestamp falls on a day-based cycle that starts at an anchor. The constructor
 * passes the anchor through CalendarUtils.truncateToDay and derives periodMillis from offsetDays.
 * evaluate flags a boundary when the time equals the anchor or is exactly one hour off it.
 * Otherwise it tests for whole periods after the anchor, with the same one-hour slack.
 */
package app.schedule2;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import app.util.CalendarUtils;

public final class DailySchedule implements Schedule {

    public int offsetDays;
    public long periodMillis;
    public long anchorMillis;


    public DailySchedule(long anchorMillis) {
        Calendar anchorCal = Calendar.getInstance();
        anchorCal.setTimeInMillis(anchorMillis);
        CalendarUtils.truncateToDay(anchorCal);

        offsetDays = 0;
        // offsetDays is 0 here, so periodMillis starts at 0. The two must be changed together,
        // because evaluate takes the remainder by periodMillis whenever offsetDays is nonzero.
        this.periodMillis = offsetDays * 24 * 60 * 60 * 1000L;
        this.anchorMillis = anchorCal.getTimeInMillis();
        anchorCal.get(Calendar.DAY_OF_MONTH);
    }

    @Override
    public final ScheduleMatch evaluate(long balanceMillis) {
        ScheduleMatch result = new ScheduleMatch();
        Calendar anchorCal = Calendar.getInstance();
        anchorCal.setTimeInMillis(anchorMillis);
        Calendar balanceCal = Calendar.getInstance();
        balanceCal.setTimeInMillis(balanceMillis);

        result.boundary =
                anchorMillis == balanceMillis ||
                        anchorMillis + TimeUnit.HOURS.toMillis(1) == balanceMillis ||
                        anchorMillis - TimeUnit.HOURS.toMillis(1) == balanceMillis;


        if (offsetDays == 0 ||
                result.boundary) { // właśnie równy cyklowi
            result.matches = result.boundary;
        } else {
            if (balanceMillis > anchorMillis) {
                long dm = balanceMillis - anchorMillis;

                // For example, with a two-day period of 172,800,000 ms, a balance 172,800,000 +
                // 3,600,000 ms after the anchor matches through the dm minus one hour test.
                result.matches = dm % periodMillis == 0 ||
                        (dm - TimeUnit.HOURS.toMillis(1)) % periodMillis == 0 ||
                        (dm + TimeUnit.HOURS.toMillis(1)) % periodMillis == 0;
            } else {
                result.matches = false;
            }
        }
        return result;
    }
}
