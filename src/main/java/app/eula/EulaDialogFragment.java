/*
 * Shows the end-user license in a dialog and records whether the user accepts it. The host
 * activity is captured as a listener on attach, and onCreateDialog builds the dialog. Its confirm
 * callback either writes the accepted flag or finishes the activity, then reports the choice to
 * the host. Once the flag is set, the dialog opens read-only: the positive button uses the close
 * caption, the negative button is disabled, and confirming notifies no one.
 */
package app.eula;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;

import androidx.fragment.app.DialogFragment;

import com.google.android.play.core.appupdate.d_2;

import app.dialog.DialogListener;
import app.dialog2.AlertDialogBuilder;
import app.dialog2.ConfirmListener;
import app.update.AppSetupComponent;
import com.drabedex.preference.StringIds;

public abstract class EulaDialogFragment extends DialogFragment
{
	public static final int DEFAULT_FLAG = 0;
	public AlertDialogBuilder eulaDialog;
	public DialogListener listener;
	public EulaPrefs eulaPrefs;

	public abstract AppSetupComponent createEulaPrefs();

	@Override
	public final void onAttach(Activity activity)
	{
		super.onAttach(activity);
		try
		{
			// The host must implement DialogListener; otherwise attaching fails with a message
			// that names this dialog's tag.
			this.listener = (DialogListener)activity;
		}
		catch (ClassCastException e)
		{
			throw new ClassCastException(activity.toString() + " must implement OnDialogPositiveResultListener for dialog tag: " + getTag());
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		this.eulaPrefs = createEulaPrefs();
		super.onCreate(savedInstanceState);
	}

	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState)
	{
		this.eulaDialog = new AlertDialogBuilder(getActivity());
		this.eulaDialog.setTitle("EULA");


		this.eulaDialog.message = Html.fromHtml(d_2.Q(getActivity(), "EULA").toString());
		this.eulaDialog.updateMessage();
		this.eulaDialog.applyPanelBackground = true;

		String acceptCaption = getString(StringIds.btnEulaAccept);

		acceptCaption = eulaPrefs.isAccepted(getActivity()) ? getString(StringIds.btnEulaClose) : acceptCaption;
		this.eulaDialog.setPositiveButtonText(acceptCaption);

		this.eulaDialog.resultListener = new ConfirmListener()
		{
			@Override
			public final void onConfirm(boolean accepted)
			{
				// Ignores a confirm that arrives after the activity has gone, since the preference
				// write and finish below need a live activity.
				if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed())
					return ;

				if (!EulaDialogFragment.this.eulaPrefs.isAccepted(getActivity())) {
					if (accepted)
					{
						// The file name and key must match those read in EulaPrefs, or acceptance
						// is never seen; commit writes synchronously.
						EulaDialogFragment.this.getActivity().getSharedPreferences("eula", Context.MODE_PRIVATE).edit().putBoolean("eula.accepted91600", true).commit();
					}
					else
					{
						EulaDialogFragment.this.getActivity().finish();
					}

					// Reported for both outcomes, with accepted telling the host which one; on
					// refusal the activity is already finishing.
					EulaDialogFragment.this.listener.onNegativeClick(accepted, EulaDialogFragment.this);
				}
			}
		};
		if (this.eulaPrefs.isAccepted(getActivity())) {
			this.eulaDialog.negativeEnabled = false;
		}
		return this.eulaDialog.createDialog(null);
	}
}
