/*
 * Shows a star-rating dialog that cannot be cancelled and sends the user either to the store
 * listing or to a feedback poll. showIfNeeded decides whether to show it from network access and a
 * session counter kept in the private "abcd_2" preferences. disableRating sets the "show_never"
 * flag there, and both showIfNeeded and isRatingDisabled read it. onRatingChanged saves the
 * rounded star count and updates the title. In onClick the first rate press picks a branch by
 * comparing with the threshold, and a second press opens the store. submitPoll sends stored poll
 * answers, plus entries from addPollAnswer, as form fields.
 */
package com.drabedex.utils.rating;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import androidx.appcompat.app.AppCompatDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.drabedex.utils.forms.FormListener;
import com.drabedex.utils.forms.FormSubmitter;
import com.drabedex.utils.integrity.NetworkUtils;
import com.drabedex.utils.poll.PollData;
import com.drabedex.utils.poll.PollQuestion;
import com.drabedex.utils.poll.view.PollMultipleSelectionView;
import com.drabedex.utils.text.StringHelper;

import java.util.Map;

public final class RateAppDialog extends AppCompatDialog implements View.OnClickListener, RatingBar.OnRatingBarChangeListener
{
    /**
     * Settings read by the dialog: sessionLimit and ratingThreshold are copied when the dialog is
     * constructed, while the store URL and the listeners are read again on each rate press.
     */
    public static final class DialogOptions {
        public interface PollListener {
            void onPollNeeded();
        }
        public interface RatingListener {
        }

        public DialogOptions(Context context) {
            this.context = context;
            // Uses the market scheme with the package name of the given context, so the link opens
            // the listing of the app that supplies that context.
            this.playStoreUrl = "market://details?id=" + context.getPackageName();
        }

        /**
         * A value of 1 shows the dialog on every showIfNeeded call and hides the never button; a
         * larger value N shows it once every N calls.
         */
        public int sessionLimit = 1;
        /**
         * Ratings strictly below this value take the feedback path; with the default of 1, any
         * rating of one star or more takes the store path.
         */
        public float ratingThreshold = 1;
        public final Context context;
        String playStoreUrl;
        PollListener pollListener;
        RatingListener ratingListener;
    }


	private Context context;
	private boolean highRating = true;
	/**
	 * False until the first rate press; that press picks a branch and sets it, so the next press
	 * opens the store.
	 */
	private boolean rateClicked;
	private int sessionsBeforeShow;
	private float minRating;
	private Button neverButton;
    private Button laterButton;
    private Button sendPollButton;
    private Button rateAppButton;
    private SharedPreferences prefs;
    private ImageView playStoreImage;
    private TextView cancelFeedbackView;
    private TextView thankYouText;

    TextView titleText;
    RatingBar ratingBar;
    ImageView iconView;
    ViewGroup buttonsGroup;
    ViewGroup feedbackButtonsGroup;
    PollMultipleSelectionView pollView;
    public PollData pollData;
    /**
     * onRatingChanged writes to the preference key that poll supplies, so poll has to be assigned
     * before the user touches the rating bar.
     */
    public PollQuestion pollQuestion, poll;

    private DialogOptions options;

    public RateAppDialog(Context context, DialogOptions dialogOptions)
    {
        super(context);
        this.context = context;
        this.options = dialogOptions;
        // Copied once here, so changing the options object after construction does not affect this
        // dialog.
        this.sessionsBeforeShow = options.sessionLimit;
        this.minRating = options.ratingThreshold;
    }

	/**
	 * Reads the same flag that disableRating writes; it is false until then, and nothing in this
	 * class clears it.
	 */
	public static boolean isRatingDisabled(Context context) {
	    return context.getSharedPreferences("abcd_2", Context.MODE_PRIVATE).getBoolean("show_never", false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
	    super.onCreate(savedInstanceState);
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.cxrating_dialog_rateapp);
        // Back presses and outside touches cannot close the dialog, so its buttons are the only
        // way out.
        setCancelable(false);
        prefs = context.getSharedPreferences("abcd_2", Context.MODE_PRIVATE);

        titleText = (TextView) findViewById(R.id.dialog_rating_title);
        neverButton = (Button) findViewById(R.id.dialog_rating_btnRateNever);
        laterButton = (Button) findViewById(R.id.dialog_rating_btnRateLater);
        sendPollButton = (Button) findViewById(R.id.dialog_rating_btnSendPoll);
        cancelFeedbackView = (TextView) findViewById(R.id.dialog_rating_button_feedback_cancel);
        ratingBar = (RatingBar) findViewById(R.id.dialog_rating_rating_bar);
        iconView = (ImageView) findViewById(R.id.dialog_rating_icon);
        buttonsGroup = (ViewGroup) findViewById(R.id.dialog_rating_buttons);
        feedbackButtonsGroup = (ViewGroup) findViewById(R.id.dialog_rating_feedback_buttons);
        pollView = (PollMultipleSelectionView) findViewById(R.id.dialog_rating_Poll);

        rateAppButton = (Button) findViewById(R.id.dialog_rating_button_rateApp);
        thankYouText = (TextView) findViewById(R.id.dialog_rating_text_ThankYou);
        playStoreImage = (ImageView) findViewById(R.id.dialog_rating_img_RateOnGooglePlay);

        // The question is applied only here, so pollQuestion has to be assigned before the first
        // show.
        if(pollQuestion != null)
            pollView.setQuestion(pollQuestion);

        Drawable icon = context.getPackageManager().getApplicationIcon(context.getApplicationInfo());
        iconView.setImageDrawable(icon);

        ratingBar.setOnRatingBarChangeListener(this);
        laterButton.setOnClickListener(this);
        neverButton.setOnClickListener(this);
        sendPollButton.setOnClickListener(this);
        cancelFeedbackView.setOnClickListener(this);
        rateAppButton.setOnClickListener(this);
        playStoreImage.setOnClickListener(this);

        // With a limit of 1 the dialog shows on every call, so the never option is hidden; the
        // store path makes it visible again.
        if(sessionsBeforeShow == 1) {
            neverButton.setVisibility(View.GONE);
        }
	}

    /**
     * Returns whether the dialog was shown; with no network it returns false and leaves the
     * counter untouched. Trace with sessionLimit 3 and no stored count: the first call reads the
     * default 1 and stores 2, the second stores 3, and the third matches, resets the count to 1
     * and shows. A stored count above the limit is reset to 2. A limit of 1 ignores both the
     * counter and the show_never flag.
     */
    public final boolean showIfNeeded() {
        if(!NetworkUtils.isNetworkAvailable(getContext()))
            return false;

        boolean isTimeToShow = false;

        if (sessionsBeforeShow == 1)
            isTimeToShow = true;
        else {
            prefs = context.getSharedPreferences("abcd_2", Context.MODE_PRIVATE);
            boolean isDisabled = prefs.getBoolean("show_never", false);
            // Once the flag is set, the counter stops advancing and the dialog is not shown.
            if (!isDisabled) {

                int sessions = prefs.getInt("session_count", 1);
                SharedPreferences.Editor edit = prefs.edit();
                if (sessionsBeforeShow == sessions) {
                    edit.putInt("session_count", 1);
                    edit.commit();
                    isTimeToShow = true;
                } else {
                    if (sessionsBeforeShow > sessions) {
                        edit.putInt("session_count", sessions + 1);
                        edit.commit();
                    } else {
                        edit.putInt("session_count", 2);
                        edit.commit();
                    }
                }
            }
        }

        if(isTimeToShow) {
            super.show();
            return true;
        }

        return false;
    }

    /**
     * Unlike showIfNeeded, this shows the dialog with no network, counter or flag checks.
     */
    @Override
    public final void show() {
        super.show();
    }

	@Override
	public final void onClick(View view)
	{
	    if(view.getId() == R.id.dialog_rating_btnRateNever)
        {
            // Closes the dialog, then sets show_never so that showIfNeeded stops showing it unless
            // the limit is 1.
            dismiss();
            disableRating();
        }
        else if(view.getId() == R.id.dialog_rating_btnRateLater)
            dismiss();
        else if(view.getId() == R.id.dialog_rating_btnSendPoll)
            submitPoll(true);
        else if(view.getId() == R.id.dialog_rating_button_feedback_cancel)
            dismiss();
        else if(view.getId() == R.id.dialog_rating_button_rateApp
                || view.getId() == R.id.dialog_rating_img_RateOnGooglePlay)
        {
            // Second press: open the store listing. If no app handles the market URI, a toast
            // appears instead, and the dialog closes in either case.
            if(rateClicked) {
                // SHOW GP
                final Context activity = context;
                final Uri uri = Uri.parse(options.playStoreUrl);
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                } catch (ActivityNotFoundException anfe) {
                    Toast.makeText(activity, "Couldn't find PlayStore on this device", Toast.LENGTH_SHORT).show();
                }
                dismiss();
            }
            else {
                // First press: compare the rating with the threshold. With a threshold of 4, three
                // stars go to feedback, while four or five go to the store layout.
                rateClicked = true;

                if (ratingBar.getRating() < minRating)
                {
                    // NEGATIVE FEEDBACK

                    highRating = false;
                    // The default listener is stored on the options object, so later dialogs built
                    // from the same options reuse it. It changes the layout only when pollData is
                    // set, replacing the icon, title and bar with the poll view.
                    if(options.pollListener == null) {
                        options.pollListener = new DialogOptions.PollListener() {
                            @Override
                            public void onPollNeeded() {
                                if(pollData != null) {
                                    pollView.setVisibility(View.VISIBLE);
                                    feedbackButtonsGroup.setVisibility(View.GONE);
                                    buttonsGroup.setVisibility(View.VISIBLE);
                                    iconView.setVisibility(View.GONE);
                                    titleText.setVisibility(View.GONE);
                                    ratingBar.setVisibility(View.GONE);
                                }
                            }
                        };
                    }
                    DialogOptions.PollListener pollListener = options.pollListener;
                    ratingBar.getRating();
                    pollListener.onPollNeeded();

                    // Runs after the listener, so the feedback group ends up visible and the main
                    // buttons hidden, whatever the listener set.
                    feedbackButtonsGroup.setVisibility(View.VISIBLE);
                    buttonsGroup.setVisibility(View.GONE);
                }
                else
                {
                    // REDIRECT TO MARKET

                    // Remember we clicked on button
                    highRating = true;
                    rateClicked = true;

                    // Change layout
                    titleText.setVisibility(View.GONE);
                    iconView.setVisibility(View.GONE);
                    ratingBar.setVisibility(View.GONE);

                    playStoreImage.setVisibility(View.VISIBLE);
                    rateAppButton.setText(getContext().getString(R.string.cx_appRating_RateOnGp));
                    Drawable img = getContext().getResources().getDrawable(R.drawable.ic_launcher_play_store_small);
                    rateAppButton.setCompoundDrawablesWithIntrinsicBounds(img, null, null, null);
                    rateAppButton.setCompoundDrawablePadding(16);

                    thankYouText.setVisibility(View.VISIBLE);
                    // The never button is shown even if onCreate hid it for a limit of 1, and the
                    // later button is hidden.
                    neverButton.setVisibility(View.VISIBLE);
                    laterButton.setVisibility(View.GONE);

                    feedbackButtonsGroup.setVisibility(View.GONE);
                    buttonsGroup.setVisibility(View.VISIBLE);

                    // Sends any poll answers already stored without closing, since the dialog now
                    // waits for the second press.
                    if (pollData != null)
                        submitPoll(false);
                }

                if(options.ratingListener != null)
                    ratingBar.getRating();

                // Both branches turn off future automatic showings once the first press is
                // handled.
                disableRating();
            }
        }
	}

    /**
     * Builds one form submission from answers in the default shared preferences, stored under keys
     * of the form formId_questionId. A value containing # is split into one field per part under
     * the same question id, so "a#b" gives two fields; an empty value adds nothing. Extra answers
     * are added, and the request sent, only when at least one question had an answer. Expects
     * pollData to be set.
     */
    private void submitPoll(final boolean closeDialog)
    {
        PollData pollData = this.pollData;
        FormListener pollListener = new FormListener() {
        };

        Context context = this.context;

        boolean isEmpty = true;
        FormSubmitter formSubmitter = new FormSubmitter(pollData.formId);
        formSubmitter.listener = pollListener;
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        int i = 0;
        while (i < pollData.questions.length) {
            String string = preferences.getString(pollData.formId + "_" + pollData.questions[i].id, "");
            if (string.contains("#")) {
                for (String str : StringHelper.split(string, "#")) {
                    formSubmitter.addField(pollData.questions[i].id, str);
                    isEmpty = false;
                }
            } else if (!TextUtils.isEmpty(string)) {
                formSubmitter.addField(pollData.questions[i].id, string);
                isEmpty = false;
            }
            i++;
        }
        if (!isEmpty) {
            for (Map.Entry<String, String> entry : pollData.extraAnswers.entrySet()) {
                formSubmitter.addField(entry.getKey(), entry.getValue());
            }
            formSubmitter.listener = pollListener;
            formSubmitter.showProgress = false;
            // Posts in the background with no progress indicator, to the Google Forms response
            // endpoint built from the submitter's url.
            formSubmitter.new SubmitTask(context).execute(new String[]{"https://docs.google.com/forms/d/" + formSubmitter.url + "/formResponse"});
        }
        // Closing and disabling happen whether or not anything was sent.
        if (closeDialog) {
            dismiss();
            disableRating();
        }
    }

    private void disableRating()
	{
		prefs = context.getSharedPreferences("abcd_2", Context.MODE_PRIVATE);

		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("show_never", true);
		editor.commit();
	}

	@Override
	public final void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser)
	{
		// User input is rounded up to whole stars, so 2.5 becomes 3, and the result is written
		// back to the bar.
		if(fromUser)
            ratingBar.setRating((float)Math.ceil(rating));


        rateAppButton.setVisibility(View.VISIBLE);

        // Stores the rounded count as a string, such as "3", under the key taken from poll.
        PreferenceManager.getDefaultSharedPreferences(getContext())
                .edit().putString(poll.getPreferenceKey(), Integer.toString((int) Math.ceil(rating))).commit();

        // Compares the incoming rating, so only whole values pick a title; a fractional value from
        // the user leaves the title unchanged on this call.
        if(rating == 1)
            titleText.setText(getContext().getString(R.string.cx_appRating_rate1));
        else if(rating == 2)
            titleText.setText(getContext().getString(R.string.cx_appRating_rate2));
        else if(rating == 3)
            titleText.setText(getContext().getString(R.string.cx_appRating_rate3));
        else if(rating == 4)
            titleText.setText(getContext().getString(R.string.cx_appRating_rate4));
        else if(rating == 5)
            titleText.setText(getContext().getString(R.string.cx_appRating_rate5));
	}


    /**
     * Adds a field to the next poll submission, which is sent only with at least one stored
     * answer; a repeated question key replaces the earlier answer. Throws if pollData has not been
     * assigned.
     */
    public final void addPollAnswer(String question, String answer) {
        if(pollData == null)
            throw new IllegalStateException("Set Poll data first");

        pollData.extraAnswers.put(question, answer);
    }
}
