package app.picker;

import android.view.View;

import com.drabedex.preference.TwoLinesListPreference;

/**
 * Bound to one row position at bind time.
 */
public final class TwoLinesChoiceClickListener implements View.OnClickListener {
	public final TwoLinesChoiceAdapter adapter;
	public final int                   position;

	@Override
	public final void onClick(View v) {
		// Ignored while the adapter has no owner. The index is stored before dismissal and
		// onDialogResult(true), so the preference sees the new choice.
		if (adapter.owner != null) {
			// Store the chosen item and close the dialog
			TwoLinesListPreference preference = adapter.owner;
			preference.valueIndex = position;
			preference.dialog.dialog.dismiss();
			preference.onDialogResult(true);
		}
	}

	public TwoLinesChoiceClickListener(final TwoLinesChoiceAdapter adapter, final int position) {
		this.adapter = adapter;
		this.position = position;
	}
}
