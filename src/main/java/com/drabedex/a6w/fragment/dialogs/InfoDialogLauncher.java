/*
 * Shows an informational alert whose title, message and negative-button text all come from string
 * resources, and adds it to the activity's support fragment manager under the tag "bh".
 */
package com.drabedex.a6w.fragment.dialogs;

import androidx.fragment.app.FragmentActivity;

import com.drabedex.a6w.helpers.SystemHelper;
import com.drabedex.a6w.resources.AppResources.Strings;

public final class InfoDialogLauncher {
    public static void showInfoDialog(FragmentActivity activity) {
        SimpleAlertDialog simpleAlertDialog = SimpleAlertDialog.create(SystemHelper.getText(Strings.pcagpffxsIuPkfVrgzimr, activity), SystemHelper.getText(Strings.re_nvt_bfdOhepIauv, activity));
        simpleAlertDialog.negativeText = SystemHelper.getText(Strings.re_nvt_ovtjeDznstyelgjw, activity);
        simpleAlertDialog.show(activity.getSupportFragmentManager(), "bh");
    }
}
