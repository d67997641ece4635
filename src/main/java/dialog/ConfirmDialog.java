/*
 * Builds a non-cancelable two-button alert whose title, message and button labels come from static
 * flags on AdRequestHolder, and hands the user's choice to subclasses. The positive button
 * dismisses the dialog and calls onConfirmed with the same ad flag that picked the labels. The
 * negative button dismisses it and, outside the ad or version case, also finishes the host
 * activity. Subclasses supply the text for an int message id and the confirm action.
 */
package dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import app.res.StringResolver;
import app.res.ids.StringKeys;

public abstract class ConfirmDialog extends DialogFragment {
   @Override
   public final Dialog onCreateDialog(Bundle bundle) {
      // && binds tighter than ||, so this is (adsEnabled && trialActive) || showVersion; whenever
      // showVersion is set, the ad-style button labels are used too.
      final boolean isAdLink = AdRequestHolder.adsEnabled && AdRequestHolder.trialActive
            || AdRequestHolder.showVersion;
      final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
      // With cancel disabled, back presses and outside taps do nothing, so one of the two buttons
      // is the only way to close the dialog.
      dialog.setCancelable(false);

      if (AdRequestHolder.showVersion) {
         dialog.setTitle(StringResolver.getString(StringKeys.versionDialogTitle, getActivity()));
      } else {
         dialog.setTitle(isAdLink ?
               StringResolver.getString(StringKeys.adDialogTitle, getActivity())
               : StringResolver.getString(StringKeys.dialogTitle, getActivity())
         );
      }

      // A messageId of 0 means no message at all; the dialog then shows only the title and
      // buttons.
      if (AdRequestHolder.messageId != 0) {
         if (AdRequestHolder.showVersion && AdRequestHolder.versionOffset != 0) {
            // If the package lookup throws, versionCode stays 0 and the shown number is just the
            // offset; e.g. offset 100 and versionCode 7 append " 107" to the message.
            int versionCode = 0;
            try {
               PackageInfo info = getActivity().getPackageManager().getPackageInfo(getActivity()
                     .getPackageName(), 0);
               versionCode = info.versionCode;
            } catch (Exception e) {
            }
            dialog.setMessage(getMessageText(AdRequestHolder.messageId) + " " + (AdRequestHolder.versionOffset + versionCode));
         } else {
            dialog.setMessage(getMessageText(AdRequestHolder.messageId));
         }
      }

      dialog.setButton(AlertDialog.BUTTON_POSITIVE, isAdLink ?
            StringResolver.getString(StringKeys.adPositiveButton, getActivity())
            : StringResolver.getString(StringKeys.positiveButton, getActivity()),
            new android.content.DialogInterface.OnClickListener() {
               @Override
               public final void onClick(DialogInterface dialogInterface, int i) {
                  dialog.dismiss();
                  onConfirmed(isAdLink);
               }
            });

      dialog.setButton(AlertDialog.BUTTON_NEGATIVE, isAdLink ?
            StringResolver.getString(StringKeys.adNegativeButton, getActivity())
            : StringResolver.getString(StringKeys.negativeButton, getActivity()),
            new android.content.DialogInterface.OnClickListener() {
               @Override
               public final void onClick(DialogInterface dialogInterface, int i) {
                  dialog.dismiss();
                  // In the ad or version case declining only closes the dialog; otherwise the
                  // activity is closed as well.
                  if (!isAdLink)
                     getActivity().finish();
               }
            });

      dialog.show();
      return dialog;
   }

   public abstract String getMessageText(int messageId);

   public abstract void onConfirmed(boolean isAdLink);
}
