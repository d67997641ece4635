/*
 * Builds a RateAppDialog for an activity. It sets the dialog's threshold and frequency options and
 * attaches a poll question with five resolved choices plus a rating question with choices one to
 * five. It also adds device locale, SDK level, app version and model as poll answers under fixed
 * numeric keys, then returns the configured dialog to the caller.
 */
package app.stats;

import android.os.Build;

import app.res.StringResolver;
import app.base.BaseActivity2;
import app.rating.RateAppDialog;
import app.res.ids.StringKeys;
import app.survey.Question;
import app.survey.QuestionSet;

import java.util.Locale;

public final class ReportFactory {
 
    public static RateAppDialog createReporter(BaseActivity2		activity) {
		RateAppDialog.RateDialogOptions options = new RateAppDialog.RateDialogOptions(activity);
        options.threshold = 4.0F;
        options.frequency = 5;
        RateAppDialog reporter = new RateAppDialog(activity, options);

        String title = StringResolver.resolve(StringKeys.j6q_znyfAmn_oytt_WbubSmpuibWdIuxabpy,activity);
        // Two five-entry arrays of resolved strings go to the poll Question together with its
        // title, and their entries follow the same order.
        String[] strings2 = new String[]{
                StringResolver.resolve(StringKeys.j6q_znyfAmn_oytt_IxivgLjkbDtrsovEaa,activity),
                StringResolver.resolve(StringKeys.j6q_znyfAmn_oytt_IxivgKootHdvTbaWbleaEsh,activity),
                StringResolver.resolve(StringKeys.j6q_znyfAmn_oytt_WilsbzuIpTdnLwvpEha,activity),
                StringResolver.resolve(StringKeys.j6q_znyfAmn_oytt_WilsbzuGbrhByzqwtEho,activity),
                StringResolver.resolve(StringKeys.j6q_znyfAmn_oytt_McmavshOoWgnxoTanhmtnyjokEcf, activity),
        };
        String[] strings3 = new String[]{
                StringResolver.resolve(StringKeys.j6q_znyfAmn_oytt_IxivgLjkbDtrsov,activity),
                StringResolver.resolve(StringKeys.j6q_znyfAmn_oytt_IxivgKootHdvTbaWblea,activity),
                StringResolver.resolve(StringKeys.j6q_znyfAmn_oytt_WilsbzuIpTdnLwvp,activity),
                StringResolver.resolve(StringKeys.j6q_znyfAmn_oytt_WilsbzuGbrhByzqwt,activity),
                StringResolver.resolve(StringKeys.j6q_znyfAmn_oytt_McmavshOoWgnxoTanhmtnyjok,activity),
        };

        Question pollQuestion = new Question(title, strings2, strings3);
        // One statement assigns the rating question to ratingPrefKey and keeps it in a local. The
        // same instance is therefore both that field and the second member of pollData.
        Question ratingQuestion = reporter.ratingPrefKey = new Question(new String[]{"1", "2", "3","4","5"});
        reporter.pollQuestion = pollQuestion;

        // pollData orders the poll question first and the rating question second.
        reporter.pollData = new QuestionSet(new Question[]{pollQuestion, ratingQuestion});

		String versionName;
		// The package info lookup can fail. Any exception leaves versionName empty, so the version
		// answer is still added.
		try {
			versionName = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
		} catch (Exception e) {
			versionName = "";
		}

        // The locale answer is the language, a dash, then the country, for example en-US. The SDK
        // level and model become strings by concatenation with an empty string.
        reporter.addPollAnswer("1802214430", Locale.getDefault().getLanguage() + "-" + Locale.getDefault().getCountry());
        reporter.addPollAnswer("1418861120", Build.VERSION.SDK_INT + "");
        reporter.addPollAnswer("2033722329", versionName + "");
        reporter.addPollAnswer("865905957", Build.MODEL + "");
        return reporter;
    }
 
}
