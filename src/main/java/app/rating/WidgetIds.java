/*
 * Gives the rating dialog's view ids names inside app.rating, each constant copying the R.id field
 * of the same name. Removing or renaming a view id in a layout stops the matching line here from
 * compiling until it is changed too. The lines run in ASCII order of name, so upper-case
 * dialog_rating_Poll sorts ahead of the lower-case btn entries.
 */
package app.rating;

/** Resource ids of the app (com.drabedex.a6w.R); values and names in src/main/res. */
public final class WidgetIds
{
    public static final int dialog_rating_Poll = com.drabedex.a6w.R.id.dialog_rating_Poll;
    public static final int dialog_rating_btnRateLater = com.drabedex.a6w.R.id.dialog_rating_btnRateLater;
    public static final int dialog_rating_btnRateNever = com.drabedex.a6w.R.id.dialog_rating_btnRateNever;
    public static final int dialog_rating_btnSendPoll = com.drabedex.a6w.R.id.dialog_rating_btnSendPoll;
    public static final int dialog_rating_button_feedback_cancel = com.drabedex.a6w.R.id.dialog_rating_button_feedback_cancel;
    public static final int dialog_rating_button_rateApp = com.drabedex.a6w.R.id.dialog_rating_button_rateApp;
    public static final int dialog_rating_buttons = com.drabedex.a6w.R.id.dialog_rating_buttons;
    public static final int dialog_rating_feedback_buttons = com.drabedex.a6w.R.id.dialog_rating_feedback_buttons;
    public static final int dialog_rating_icon = com.drabedex.a6w.R.id.dialog_rating_icon;
    public static final int dialog_rating_img_RateOnGooglePlay = com.drabedex.a6w.R.id.dialog_rating_img_RateOnGooglePlay;
    public static final int dialog_rating_rating_bar = com.drabedex.a6w.R.id.dialog_rating_rating_bar;
    public static final int dialog_rating_text_ThankYou = com.drabedex.a6w.R.id.dialog_rating_text_ThankYou;
    public static final int dialog_rating_title = com.drabedex.a6w.R.id.dialog_rating_title;
}
