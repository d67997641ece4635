package app.schedule2;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import app.util.CalendarUtils;

public final class MonthlySchedule implements Schedule {

    public int monthStep;
    public long anchorMillis;
    public int anchorDay;


    public MonthlySchedule(long anchorMillis) {
        Calendar anchorCal = Calendar.getInstance();
        anchorCal.setTimeInMillis(anchorMillis);
        CalendarUtils.truncateToDay(anchorCal);
        this.monthStep = 0;
        this.anchorMillis = anchorCal.getTimeInMillis();
        this.anchorDay = anchorCal.get(Calendar.DAY_OF_MONTH);
    }

    @Override
    public final ScheduleMatch evaluate(long balanceMillis) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(balanceMillis);
        ScheduleMatch result = new ScheduleMatch();

        boolean validDate;

        // A step of 1 accepts every month, so the month walk is skipped.
        if (monthStep == 1) {
            validDate = true;
        } else {
            Calendar otherCal = Calendar.getInstance();
            otherCal.setTimeInMillis(balanceMillis);
            int otherYear = otherCal.get(Calendar.YEAR);
            int otherMonth = otherCal.get(Calendar.MONTH);

            otherCal.setTimeInMillis(this.anchorMillis);
            int thisYear = otherCal.get(Calendar.YEAR);

            // The anchor's own month is always valid. Other months must be reached by whole steps
            // from it.
            if (otherCal.get(Calendar.MONTH) != otherMonth || thisYear != otherYear) {
                // step from the anchor month until the checked month is hit or passed
                validDate = false;
                // A monthStep that is not positive stops the walk after one step; otherwise it ends
                // once the stepped date reaches balanceMillis. Calendar.add clamps the day: an anchor on the 31st
                // with step 3 lands on the 30th, which does not matter since only month and year
                // are compared.
                do {
                    otherCal.add(Calendar.MONTH, this.monthStep);

                    int stepYear = otherCal.get(Calendar.YEAR);
                    if (otherCal.get(Calendar.MONTH) == otherMonth && stepYear == otherYear) {
                        validDate = true;
                        break;
                    }
                } while (this.monthStep > 0 && otherCal.getTimeInMillis() < balanceMillis);
            } else {
                validDate = true;
            }
        }

        if (validDate) {
            // An anchor day past this month's length matches the month's last day. An anchor on
            // the 31st matches the 30th of a 30-day month, and the 28th or 29th in February.
            if (balanceMillis >= anchorMillis &&
                    anchorDay > cal.getActualMaximum(Calendar.DAY_OF_MONTH) &&
                    cal.get(Calendar.DAY_OF_MONTH) == cal.getActualMaximum(Calendar.DAY_OF_MONTH)) {
                // data startu ma wiekszy dzien niż dzien danego miesiaca i 
                // startDate == dzien ostatni miesiaca a dzien w miesiacu data ostatni  
                result.matches = true;
            } else {
                // normalne sprawdzanie dnia miesiaca
                result.matches = balanceMillis >= anchorMillis &&
                        cal.get(Calendar.DAY_OF_MONTH) == anchorDay;
            }
        } else {
            result.matches = false;
        }

        // Exactly the anchor, or one hour either side, counts as the boundary, whatever matches
        // holds.
        result.boundary =
                anchorMillis == balanceMillis ||
                        anchorMillis + TimeUnit.HOURS.toMillis(1) == balanceMillis ||
                        anchorMillis - TimeUnit.HOURS.toMillis(1) == balanceMillis;
        return result;
    }
}
