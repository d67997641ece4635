/*
 * Asks the user to rate the app, then steers high ratings toward the Play Store and low ratings
 * toward an optional poll. showIfDue decides whether to show, using a session counter and a
 * never-again flag kept in the "abcd_2" preferences. onCreate binds views, onRatingChanged stores
 * the rounded rating, and onClick switches between the store prompt, the poll and dismissal.
 * submitPoll sends, as a background form response, the answers stored in default preferences under
 * document id and question suffix, plus those cached through addPollAnswer.
 */
package app.rating;

import res.ViewIds;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import app.base.BaseActivity2;
import app.survey.LocaleTag;
import app.survey.Question;
import app.survey.QuestionSet;
import app.util.AppUtils;
import com.drabedex.utils.poll.view.PollMultipleSelectionView;
import com.drabedex.utils.integrity.NetworkUtils;
import poll.PollCallback;
import poll.PollEntry;
import poll.PollSubmission;

import java.util.Map;

public final class RateAppDialog extends BaseDialog implements
        RatingBar.OnRatingBarChangeListener,
        View.OnClickListener
{
    public static final int DEFAULT_STATE = 0;
    /**
     * Number of counted showIfDue calls per showing; 1 means every call shows and the never-again
     * flag is ignored.
     */
    public int showFrequency;
    /**
     * A rating at or above this leads to the Play Store prompt; a lower one leads to the poll.
     */
    public float ratingThreshold;
    public Context context;
    public SharedPreferences prefs;
    public RateDialogOptions options;

    /**
     * Set by the first press of the rate button or image; the next press opens the Play Store.
     */
    public boolean rateOnPlayClicked;

    /**
     * Poll to submit; submitPoll sends nothing and addPollAnswer throws while this is null.
     */
    public QuestionSet pollData;
    /**
     * Applied to the poll view in onCreate, and only if it is set before the dialog is created.
     */
    public Question pollQuestion;
    /**
     * Supplies the preference key under which onRatingChanged stores the rating; it must be set
     * before the user rates.
     */
    public Question ratingPrefKey;
    public TextView rateNeverButton;
    public TextView rateLaterButton;
    public TextView sendPollButton;
    public TextView feedbackCancelButton;
    public RatingBar ratingBar;
    public ImageView iconView;
    public ViewGroup buttonsGroup;
    public ViewGroup feedbackButtonsGroup;
    public PollMultipleSelectionView pollView;
    public TextView rateAppButton;
    public TextView thankYouText;
    public ImageView rateOnPlayImage;
    public TextView titleView;

    public RateAppDialog(Context context, RateDialogOptions options)
    {
        super(context);
        this.context = context;
        this.options = options;
        showFrequency = options.frequency;
        this.ratingThreshold = options.threshold;
    }

    /**
     * Gathers stored and cached answers into one submission and sends it in the background; with
     * dismiss true the dialog also closes and is marked never again, whether or not anything was
     * sent.
     */
    public final void submitPoll(final boolean dismiss)
    {
        QuestionSet questionSet = this.pollData;
        PollListener listener = new PollListener();
        Context context = this.context;

        if (questionSet == null || !NetworkUtils.isNetworkAvailable(context)) {
            // Without poll data or a connection nothing is sent
        } else {
            PollSubmission submission = new PollSubmission(questionSet.documentId);
            submission.listener = listener;
            boolean allEmpty = true;
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            for (int n = 0; n < questionSet.questions.length; n++)
            {
                // Each answer is read under documentId, an underscore, then the question's suffix.
                final String prefsKey = questionSet.documentId + "_" + questionSet.questions[n].suffix;
                String getString = prefs.getString(prefsKey, "");

                // A stored value containing '#' is split at each '#', and each piece
                // becomes its own entry under the same suffix.
                if (getString.contains("#")) {
                    // For example "a#b" yields two entries, "a" and "b"; String.split drops
                    // trailing empty pieces, so "a#" yields only "a".
                    for (String s: getString.split("#")) {
                        allEmpty = false;
                        submission.entries.add(new PollEntry(questionSet.questions[n].suffix, s));
                    }
                } else {
                    if (!TextUtils.isEmpty(getString)) {
                        allEmpty = false;
                        submission.entries.add(new PollEntry(questionSet.questions[n].suffix, getString));
                    }
                }
            }

            // Nothing is sent only when no stored answer was found and the cache is empty; cache
            // entries alone are enough to send.
            if (allEmpty && questionSet.cache.isEmpty())
            {
                // No answers to send
            }
            else
            {
                for (Map.Entry<String, String> entry : questionSet.cache.entrySet())
                {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    submission.entries.add(new PollEntry(key, value));
                }

                submission.listener = listener;
                submission.finished = false;
                // SendTask is an inner class of the submission, so it is created through that
                // instance; the shared thread pool lets several sends run at once.
                submission.new SendTask(context)
                        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                                new String[]{"https://docs.google.com/forms/d/" + submission.url + "/formResponse"});
            }
        }

        if (dismiss) {
            dismiss();
            markNeverShowAgain();
        }
    }

    /**
     * Caches an answer that is added to every later submission; a second answer for the same
     * pollId replaces the first.
     */
    public final void addPollAnswer(String pollId, String answer)
    {
        if (pollData == null)
            throw new IllegalStateException("Set Poll data first");
        pollData.cache.put(pollId, answer);
    }

    /**
     * Returns true after showing the dialog when it is due. Without a network it returns false
     * before touching the counter, so offline calls are not counted.
     */
    public final boolean showIfDue()
    {
        if (!NetworkUtils.isNetworkAvailable(getContext()))
            return false;

        boolean shouldShow = false;
        if (showFrequency == 1)
        {
            shouldShow = true;
        }
        else
        {
            prefs = context.getSharedPreferences("abcd_2", Context.MODE_PRIVATE);
            boolean isChecked = prefs.getBoolean("show_never", false);
            if (!isChecked)
            {
                int loadingCount = prefs.getInt("session_count", 1);
                SharedPreferences.Editor editor = prefs.edit();
                // With frequency 3 and a fresh counter, the first two calls see 1 and 2 and store
                // 2 and 3; the third sees 3, resets to 1 and shows, so the dialog appears on every
                // third call.
                if (showFrequency == loadingCount)
                {
                    editor.putInt("session_count", 1);
                    editor.commit();
                    shouldShow = true;
                }
                else if (showFrequency > loadingCount)
                {
                    editor.putInt("session_count", loadingCount + 1);
                    editor.commit();
                }
                else
                {
                    // Reset session count.
                    editor.putInt("session_count", 2);
                    // A count above the frequency, such as 4 with frequency 3, is reset to 2
                    // rather than 1, so the next showing comes one call sooner.
                    editor.commit();
                }
            }
        }

        if (shouldShow)
        {
            RateAppDialog.super.show();
            return true;
        }
        return false;
    }

    /**
     * Sets the flag that stops showIfDue for any frequency other than 1; apply writes
     * asynchronously, unlike the commit calls elsewhere.
     */
    public final void markNeverShowAgain()
    {
        prefs = context.getSharedPreferences("abcd_2", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("show_never", true);
        editor.apply();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Both the platform and the support variants request no title, and both must run before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(ViewIds.cxrating_dialog_rateapp);
        // Back presses and outside touches do not close it; only its own buttons do.
        setCancelable(false);

        this.prefs = context.getSharedPreferences("abcd_2", Context.MODE_PRIVATE);

        titleView = findViewById(WidgetIds.dialog_rating_title);
        rateNeverButton = findViewById(WidgetIds.dialog_rating_btnRateNever);
        rateLaterButton = findViewById(WidgetIds.dialog_rating_btnRateLater);
        sendPollButton = findViewById(WidgetIds.dialog_rating_btnSendPoll);
        feedbackCancelButton = findViewById(WidgetIds.dialog_rating_button_feedback_cancel);
        ratingBar = findViewById(WidgetIds.dialog_rating_rating_bar);
        iconView = findViewById(WidgetIds.dialog_rating_icon);
        buttonsGroup = findViewById(WidgetIds.dialog_rating_buttons);
        feedbackButtonsGroup = findViewById(WidgetIds.dialog_rating_feedback_buttons);
        pollView = findViewById(WidgetIds.dialog_rating_Poll);
        rateAppButton = findViewById(WidgetIds.dialog_rating_button_rateApp);
        thankYouText = findViewById(WidgetIds.dialog_rating_text_ThankYou);
        rateOnPlayImage = findViewById(WidgetIds.dialog_rating_img_RateOnGooglePlay);

        if (pollQuestion != null)
            pollView.setQuestion(pollQuestion);

        try {
            Drawable icon = context.getPackageManager().getApplicationIcon(context.getApplicationInfo());
            iconView.setImageDrawable(icon);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        ratingBar.setOnRatingBarChangeListener(this);

        rateLaterButton.setOnClickListener(this);
        rateNeverButton.setOnClickListener(this);
        sendPollButton.setOnClickListener(this);
        feedbackCancelButton.setOnClickListener(this);
        rateAppButton.setOnClickListener(this);
        rateOnPlayImage.setOnClickListener(this);

        // Hidden because showIfDue ignores the never-again flag when the frequency is 1.
        if (showFrequency == 1)
            rateNeverButton.setVisibility(View.GONE);
    }

    @Override
    public final void onRatingChanged(
            RatingBar ratingBar,
            float newRating,
            boolean fromUser)
    {
        if (fromUser) {
            // A user's rating is rounded up to whole stars, so 2.5 becomes 3.
            ratingBar.setRating((float) Math.ceil(newRating));
        }

        rateAppButton.setVisibility(View.VISIBLE);

        // Stored as a whole-number string in default preferences under the key ratingPrefKey
        // builds.
        PreferenceManager.getDefaultSharedPreferences(getContext())
                .edit()
                .putString(ratingPrefKey.buildKey(), Integer.toString((int) Math.ceil(newRating)))
                .commit();

        // Compares the unrounded newRating, so for 2.5 the stored value is "3" but this call
        // leaves the title unchanged.
        if (newRating == 1)
            titleView.setText(getContext().getString(LocaleTag.cx_appRating_rate1));
        else if (newRating == 2)
            titleView.setText(getContext().getString(LocaleTag.cx_appRating_rate2));
        else if (newRating == 3)
            titleView.setText(getContext().getString(LocaleTag.cx_appRating_rate3));
        else if (newRating == 4)
            titleView.setText(getContext().getString(LocaleTag.cx_appRating_rate4));
        else if (newRating == 5)
            titleView.setText(getContext().getString(LocaleTag.cx_appRating_rate5));
    }

    @Override
    public final void show()
    {
        super.show();
    }

    @Override
    public final void onClick(View view)
    {
        // Never closes the dialog and sets the never-again flag; Later and feedback cancel only
        // close it, so the dialog can become due again.
        if (view.getId() == WidgetIds.dialog_rating_btnRateNever) {
            dismiss();
            markNeverShowAgain();
        } else if (view.getId() == WidgetIds.dialog_rating_btnRateLater) {
            dismiss();
        } else if (view.getId() == WidgetIds.dialog_rating_btnSendPoll) {
            submitPoll(true);
        } else if (view.getId() == WidgetIds.dialog_rating_button_feedback_cancel) {
            dismiss();
        } else if (view.getId() == WidgetIds.dialog_rating_button_rateApp
                   || view.getId() == WidgetIds.dialog_rating_img_RateOnGooglePlay) {
            // A second press on either the rate button or the image opens the app's Play Store
            // page and closes the dialog.
            if (rateOnPlayClicked) {
                AppUtils.openPlayStore(context, context.getPackageName(), "");
                dismiss();
            } else {
                // Set before branching, so after a low rating the next press also opens the store.
                rateOnPlayClicked = true;
                // With threshold 4, ratings of 4 and 5 take this branch and 3 goes to the poll;
                // with the default of 1, only an empty rating goes to the poll.
                if (ratingBar.getRating() >= ratingThreshold) {
                    rateOnPlayClicked = true;

                    // show 'rate on gplay' prompt
                    titleView.setVisibility(View.GONE);
                    iconView.setVisibility(View.GONE);
                    ratingBar.setVisibility(View.GONE);

                    rateAppButton.setText(getContext().getString(LocaleTag.cx_appRating_RateOnGp));
                    rateAppButton.setCompoundDrawablesWithIntrinsicBounds(getContext().getResources().getDrawable(DrawableIds.ic_launcher_play_store_small), null, null, null);
                    rateAppButton.setCompoundDrawablePadding(16);
                    rateOnPlayImage.setVisibility(View.VISIBLE);
                    rateOnPlayImage.setImageResource(DrawableIds.rate_app2);
                    thankYouText.setVisibility(View.VISIBLE);

                    rateNeverButton.setVisibility(View.VISIBLE);
                    rateLaterButton.setVisibility(View.GONE);
                    feedbackButtonsGroup.setVisibility(View.GONE);
                    buttonsGroup.setVisibility(View.VISIBLE);
                    // Stores an empty answer for the poll view's question before sending;
                    // submitPoll(false) sends without closing the dialog.
                    PreferenceManager.getDefaultSharedPreferences(pollView.getContext()).edit()
                            .putString(pollView.question.buildKey(), "").commit();
                    submitPoll(false);
                } else {
                    // show poll if needed
                    if (options.listener == null)
                        options.listener = new RateDialogListenerImpl(this);
                    RateDialogOptions.RateDialogListener listener = options.listener;
                    ratingBar.getRating();
                    RateAppDialog dialog = ((RateDialogListenerImpl) listener).rateDialog;
                    // With poll data the poll replaces the icon, title and rating bar; in both
                    // cases the feedback buttons end up shown and the main buttons hidden.
                    if (dialog.pollData != null)
                    {
                        dialog.pollView.setVisibility(View.VISIBLE);
                        dialog.feedbackButtonsGroup.setVisibility(View.GONE);
                        dialog.buttonsGroup.setVisibility(View.VISIBLE);
                        dialog.iconView.setVisibility(View.GONE);
                        dialog.titleView.setVisibility(View.GONE);
                        dialog.ratingBar.setVisibility(View.GONE);
                    }

                    PreferenceManager.getDefaultSharedPreferences(pollView.getContext()).edit()
                            .putString(pollView.question.buildKey(), "").commit();
                    feedbackButtonsGroup.setVisibility(View.VISIBLE);
                    buttonsGroup.setVisibility(View.GONE);
                }

                // Whatever the rating, after the first press showIfDue no longer shows the dialog
                // unless the frequency is 1.
                markNeverShowAgain();
            }
        }
    }

    // Callback handed to the form submission
    private class PollListener implements PollCallback
    {
        /**
         * Receives the send result; the status code and body are ignored.
         */
        @Override
        public void sendPollResponse(int statusCode, String result)
        {
        }
    }

    public final static class RateDialogOptions
    {
        public RateDialogListener listener;
        /**
         * By default the dialog shows on every due check, and any rating of one star or more
         * counts as high.
         */
        public int frequency = 1;
        public float threshold = 1F;

        public RateDialogOptions(BaseActivity2 activity)
        {

        }

        public interface RateDialogListener
        {
        }
    }
}
