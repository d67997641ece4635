/*
 * Click handler for one row of SingleChoiceAdapter. When the adapter has a choice listener, it
 * treats it as a ListPreference, stores this row's index as the value, closes the dialog and
 * reports a positive result.
 */
package app.preference.choice;

import android.view.View;

import com.drabedex.preference.v3.ListPreference;

public final class ChoiceClickListener implements View.OnClickListener {
    public final SingleChoiceAdapter adapter;
    public final int position;

    public ChoiceClickListener(SingleChoiceAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        SelectableListAdapter.ChoiceListener listener = adapter.choiceListener;
        if (listener != null) {
            // Any ChoiceListener that is not a ListPreference fails this cast with
            // ClassCastException.
            ListPreference preference = (ListPreference) listener;
            // The index is stored before dismiss and onDialogResult(true), so the close handler
            // reads the new choice.
            preference.valueIndex = position;
            preference.dialog.dialog.dismiss();
            preference.onDialogResult(true);
        }
    }
}
