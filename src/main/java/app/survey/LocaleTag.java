/*
 * Each constant is the R.string id of the same name, read from the imported R class. The five rate
 * entries run 1 to 5 in order, with RateOnGp listed after them.
 */
package app.survey;

import com.drabedex.a6w.R;

/**
 * String ids of the rating dialog and the poll submission.
 */
public final class LocaleTag
{
    public static final int cxPoll_SendingPoll = R.string.cxPoll_SendingPoll;
    public static final int cx_appRating_rate1 = R.string.cx_appRating_rate1;
    public static final int cx_appRating_rate2 = R.string.cx_appRating_rate2;
    public static final int cx_appRating_rate3 = R.string.cx_appRating_rate3;
    public static final int cx_appRating_rate4 = R.string.cx_appRating_rate4;
    public static final int cx_appRating_rate5 = R.string.cx_appRating_rate5;
    public static final int cx_appRating_RateOnGp = R.string.cx_appRating_RateOnGp;
}
