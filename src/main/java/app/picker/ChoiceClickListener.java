/*
 * Handles a tap on one row of a single-choice list: if the adapter has an owning preference, it
 * stores the row position as the chosen index, dismisses the dialog, then reports the close.
 */
package app.picker;

import android.view.View;

import com.drabedex.preference.ListPreference;

public final class ChoiceClickListener implements View.OnClickListener {
	public final ListChoiceAdapter adapter;
	public final int               position;

	@Override
	public final void onClick(View v) {
		if (adapter.owner != null) {
			// Store the chosen item and close the dialog
			ListPreference preference = adapter.owner;
			preference.valueIndex = position;
			preference.dialogBuilder.dialog.dismiss();
			preference.onDialogClosed(true);
		}
	}

	public ChoiceClickListener(final ListChoiceAdapter adapter, final int position) {
		this.adapter = adapter;
		this.position = position;
	}
}
