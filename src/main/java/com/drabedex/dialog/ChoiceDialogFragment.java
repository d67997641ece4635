/*
 * Builds a non-cancelable alert whose title, message and button labels are chosen from the static
 * flags in DialogConfig, and shows it before returning it. The outcome counts as positive when the
 * dialog is enabled and pro, or when it is a trial. The positive button dismisses and reports that
 * outcome through onResult. The negative button dismisses and, only when the outcome is negative,
 * finishes the host activity. Subclasses supply the message text through getMessage.
 */
package com.drabedex.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

public abstract class ChoiceDialogFragment extends androidx.fragment.app.DialogFragment implements DialogActions
{
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		// Examples: trial alone gives true; enabled and pro gives true; enabled but not pro and
		// not trial gives false.
		final boolean positive = (DialogConfig.isEnabled && DialogConfig.isPro) || DialogConfig.isTrial;

		final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
		dialog.setCancelable(false);
		// The trial title wins even though positive is also true for a trial.
		dialog.setTitle(DialogConfig.isTrial ? getTrialTitle() : positive ? getSuccessTitle() : getFailureTitle());

		// A zero resource id leaves the dialog with no message at all.
		if (DialogConfig.messageResId != 0)
		{
			if (DialogConfig.isTrial && DialogConfig.versionOffset != 0)
			{
				// Stays 0 if the package lookup throws, so only the offset is shown. Example:
				// versionCode 12 and offset 3 append " 15"; a failed lookup appends " 3".
				int version = 0;
				try
				{
					version = getActivity().getPackageManager()
							.getPackageInfo(getActivity().getPackageName(), 0).versionCode;
				}
				catch (Exception ignored)
				{
				}

				dialog.setMessage(getMessage(DialogConfig.messageResId) + " "
						+ (version + DialogConfig.versionOffset));
			}
			else
				dialog.setMessage(getMessage(DialogConfig.messageResId));
		}

		dialog.setButton(DialogInterface.BUTTON_POSITIVE,
				positive ? getSuccessPositiveButton() : getFailurePositiveButton(),
				new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialogInterface, int i)
					{
						dialog.dismiss();
						onResult(positive);
					}
				}
		);
		dialog.setButton(DialogInterface.BUTTON_NEGATIVE,
				positive ? getSuccessNegativeButton() : getFailureNegativeButton(),
				new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialogInterface, int i)
					{
						dialog.dismiss();

						// Не подтверждено -- закрываем активность
						if (!positive)
							getActivity().finish();
					}
				}
		);

		dialog.show();
		return dialog;
	}

	public abstract String getMessage(int resId);

	public abstract void onResult(boolean success);
}
