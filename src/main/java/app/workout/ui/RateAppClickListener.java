/*
 * Click handler on the plan fragment that opens the app's store listing. A UTM referrer is
 * appended to the package id in the link.
 */
package app.workout.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.drabedex.utils.system.android.referrer.UtmReferrer;
import app.util.AppUtils;

public final class RateAppClickListener implements View.OnClickListener
{
  public final WorkoutPlanFragment fragment;

  public RateAppClickListener(final WorkoutPlanFragment fragment) {
    this.fragment = fragment;
  }

  // Opens the store page in the Play Store app, falling back to the web page.
  @Override
  public final void onClick(View source) {
    // The referrer suffix is built once here and reused in both the market URL and the web URL.
    final UtmReferrer appLink = new UtmReferrer("a6w", "workoutcompleted");
    try {
      final Intent recreatedIntent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=com.example.abs.ii" + appLink.getReferrer()));
      this.fragment.startActivity(recreatedIntent);
      // The transition override runs only after startActivity returns without throwing.
      AppUtils.overrideActivityTransition(this.fragment.getActivity());
    }
    catch (Exception ex) {
      final Intent recreatedIntent2 = new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=com.example.abs.ii" + appLink.getReferrer()));
      this.fragment.startActivity(recreatedIntent2);
      AppUtils.overrideActivityTransition(this.fragment.getActivity());
    }
  }
}
