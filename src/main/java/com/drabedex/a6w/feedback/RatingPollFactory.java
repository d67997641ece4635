/*
 * Builds a rating dialog that carries a two-question poll, plus device answers attached before it
 * is shown. The choice question pairs five localized labels with five parallel values, the rating
 * question offers 1 to 5, and both are wrapped in one PollData. Locale, SDK level, app version and
 * device model are then added as fixed-key answers, so the caller only has to show the returned
 * dialog.
 */
package com.drabedex.a6w.feedback;

import android.content.pm.PackageInfo;
import android.os.Build;
import androidx.appcompat.app.AppCompatActivity;

import com.drabedex.a6w.helpers.SystemHelper;
import com.drabedex.a6w.resources.AppResources.Strings;
import com.drabedex.utils.rating.RateAppDialog;
import com.drabedex.utils.poll.PollData;
import com.drabedex.utils.poll.PollQuestion;

import java.util.Locale;

public final class RatingPollFactory
{
	public static RateAppDialog createRatingPoll(AppCompatActivity activity)
	{
		// A threshold of 4 and a session limit of 5 are handed to the dialog as they are; how they
		// are applied lives in RateAppDialog.
		RateAppDialog.DialogOptions options = new RateAppDialog.DialogOptions(activity);
		options.ratingThreshold = 4;
		options.sessionLimit = 5;

		RateAppDialog ratingPoll = new RateAppDialog(options.context, options);
		PollQuestion pollQuestion = new PollQuestion(SystemHelper.getText(Strings.p6w_vfxqAew_ifty_WhyxSlaiakWxIucgvvc, activity),
				new String[] {
						SystemHelper.getText(Strings.p6w_vfxqAew_ifty_IdmryLuytDylzoaEug, activity),
						SystemHelper.getText(Strings.p6w_vfxqAew_ifty_IdmryKzclHipTbfWvriwErs, activity),
						SystemHelper.getText(Strings.p6w_vfxqAew_ifty_WopotyfIhTihLwavEne, activity),
						SystemHelper.getText(Strings.p6w_vfxqAew_ifty_WopotyfGtamBfzvcnElk, activity),
						SystemHelper.getText(Strings.p6w_vfxqAew_ifty_MiqwnrsOgWlheoTghnqpfxuccEhz, activity)
				},
				new String[] {SystemHelper.getText(Strings.p6w_vfxqAew_ifty_IdmryLuytDylzoa, activity),
						SystemHelper.getText(Strings.p6w_vfxqAew_ifty_IdmryKzclHipTbfWvriw, activity),
						SystemHelper.getText(Strings.p6w_vfxqAew_ifty_WopotyfIhTihLwav, activity),
						SystemHelper.getText(Strings.p6w_vfxqAew_ifty_WopotyfGtamBfzvcn, activity),
						SystemHelper.getText(Strings.p6w_vfxqAew_ifty_MiqwnrsOgWlheoTghnqpfxucc, activity)},
				"2114798742");

		ratingPoll.pollRating = new PollQuestion("Rating", new String[] {"1", "2", "3", "4", "5"}, "1718895265");
		ratingPoll.pollQuestion = pollQuestion;

		ratingPoll.pollData = new PollData("YOUR_POLL_DOCUMENT_ID",
				new PollQuestion[]{ratingPoll.pollQuestion, ratingPoll.pollRating});

		// Stays empty if the package lookup throws, so the version answer is then sent as an empty
		// string.
		String versionName = "";

		try {
			PackageInfo packageInfo = activity.getPackageManager()
					.getPackageInfo(activity.getPackageName(), 0);
			versionName = packageInfo.versionName;
		} catch (Exception e) {

		}

		// Joins language and country with a dash, so en and US give en-US; a locale with no
		// country yields en- with a trailing dash.
		ratingPoll.addPollAnswer("1802214430", Locale.getDefault().getLanguage()+ "-" + Locale.getDefault().getCountry());
		ratingPoll.addPollAnswer("1418861120", "" + Build.VERSION.SDK_INT);
		ratingPoll.addPollAnswer("2033722329", versionName);
		ratingPoll.addPollAnswer("865905957", Build.MODEL + "");

		return ratingPoll;
	}
}
