/*
 * Decides which startup dialog to show: the license agreement until it has been accepted, and
 * after that a notice until its own flag is set. The notice flag lives in a private preference
 * file whose name is also its key; setAccepted writes it and isAttentionAccepted reads it.
 */
package com.drabedex.a6w.application;

import android.app.Activity;
import android.content.Context;
import android.preference.PreferenceManager;
import androidx.fragment.app.FragmentActivity;

import com.drabedex.a6w.fragment.dialogs.EulaDialog;
import com.drabedex.a6w.fragment.dialogs.SimpleAlertDialog;
import com.drabedex.a6w.helpers.SystemHelper;
import com.drabedex.a6w.resources.AppResources;
import com.drabedex.utils.system.android.eula.EulaPrefs;

public final class EulaManager extends EulaPrefs
{
  public static int acceptedVersion = 91600;

  @Override public final void showDialog(FragmentActivity activity)
  {
    // The license dialog comes first; the notice is considered only once isAccepted reports true.
    if (!isAccepted((Activity)activity))
    {
      EulaDialog eulaDialog= new EulaDialog();
      eulaDialog.setCancelable(false);
      eulaDialog.show(activity.getSupportFragmentManager(), "launcher_a");
      // Stores acceptedVersion in the default preferences as soon as the dialog is shown, before
      // the user responds, using a synchronous commit.
      PreferenceManager.getDefaultSharedPreferences(activity).edit().putInt("ii", acceptedVersion).commit();
    }
    else
    if (!isAttentionAccepted(activity))
    {
      SimpleAlertDialog simpleAlertDialog = SimpleAlertDialog.create(
        SystemHelper.getText(AppResources.Strings.re_yftyfAew_TvzzhOfUwj, activity),
        SystemHelper.getText(AppResources.Strings.spajsl_mhilhmzwa_pnds, activity)
      );
      simpleAlertDialog.negativeText = SystemHelper.getText(AppResources.Strings.re_zyyxab_hwvvxg, activity);
      simpleAlertDialog.cancelable = true;
      // The cancelable field belongs to SimpleAlertDialog and is separate from
      // setCancelable(false), which stops back presses and outside touches from dismissing the
      // dialog.
      simpleAlertDialog.setCancelable(false);
      simpleAlertDialog.show(activity.getSupportFragmentManager(), "a");
    }
  }

  private static String PREF_NAME = "attention3";
  public static boolean isAttentionAccepted(FragmentActivity activity)
  {
    return activity.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getBoolean(PREF_NAME, false);
  }

  public static void setAccepted(FragmentActivity activity)
  {
    activity.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().putBoolean(PREF_NAME, true).commit();
  }

  @Override public final String getAcceptedKey()
  {
    return "eula.accepted" + 91600;
  }
}
