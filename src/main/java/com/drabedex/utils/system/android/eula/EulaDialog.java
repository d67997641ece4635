/*
 * Shows the EULA asset as HTML in a dialog and records acceptance in the SharedPreferences
 * supplied by a subclass's EulaPrefs. onCreate fetches those prefs before the dialog is built, and
 * onAttach requires the host activity to implement OnDialogResultListener. Before acceptance the
 * dialog offers accept and decline: declining finishes the activity, accepting stores the flag,
 * and in both cases the listener receives the choice. Once accepted, the dialog shows only a close
 * button, and dismissing it does nothing further.
 */
package com.drabedex.utils.system.android.eula;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import android.text.Html;

import com.drabedex.res.R;
import com.drabedex.utils.system.android.AssetReader;
import com.drabedex.utils.system.android.fragment.dialog.OnDialogResultListener;
import com.drabedex.view.DialogBuilder;
import com.drabedex.view.DismissListener;

public abstract class EulaDialog extends DialogFragment
{
	private final String tag = "EULA";

	private OnDialogResultListener listener;
	private DialogBuilder          dialogBuilder;

	private EulaPrefs prefs;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// Assigned before super.onCreate, because onCreateDialog and the dismiss listener both
		// read it.
		prefs=getPrefs();
		super.onCreate(savedInstanceState);


	}

	public abstract EulaPrefs getPrefs();

	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);

		try
		{
			// A host that does not implement the interface fails here with a ClassCastException
			// that names the dialog tag.
			listener = (OnDialogResultListener) activity;
		}
		catch (ClassCastException e)
		{
			throw new ClassCastException(activity.toString()
					+ " must implement OnDialogPositiveResultListener for dialog tag: " + getTag());
		}
	}



	@Override
	public Dialog onCreateDialog(Bundle bundle)
	{
		dialogBuilder = new DialogBuilder(getActivity());
		dialogBuilder.setTitle(tag);
		dialogBuilder.message =
				Html.fromHtml(AssetReader.readAsset("EULA", getActivity()).toString());
		dialogBuilder.buttonPanelStyled = true;

		String positiveText = getString(R.string.btnEulaAccept);

		if (prefs.isAccepted((Activity) getActivity()))
		{
			positiveText = getString(R.string.btnEulaClose);
		}

		dialogBuilder.positiveText = positiveText;

		dialogBuilder.dismissListener = new DismissListener()
		{
			@Override
			public void onDismissed(boolean b)
			{
				boolean canContinue;

				// Activity.isDestroyed exists only from Jelly Bean MR1, so older versions check
				// isFinishing alone.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
					canContinue = getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed();
				else
					canContinue = getActivity() != null && !getActivity().isFinishing();

				if (!canContinue)
					return;

				// Only a first-time answer is acted on; after acceptance, closing the dialog
				// stores nothing and calls no listener.
				if (!prefs.isAccepted((Activity) getActivity()))
				{
					if (b)
					{
						EulaPrefs eulaPrefs = prefs;
						SharedPreferences p = eulaPrefs.getPrefs((Activity) getActivity());
						// commit writes synchronously, so the flag is stored before the listener
						// runs.
						p.edit().putBoolean(eulaPrefs.getAcceptedKey(), true).commit();
					}
					else
					{
						getActivity().finish();
					}
					listener.onBooleanResult(b, EulaDialog.this);
				}
			}
		};
		if (prefs.isAccepted((Activity) getActivity()))
		{
			dialogBuilder.negativeVisible = false;

		}

			return dialogBuilder.create((Bundle) null);
	}
}
