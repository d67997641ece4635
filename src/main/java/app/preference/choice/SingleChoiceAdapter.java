/*
 * Shows each label as a CheckedTextView row limited to maxLines. Only the row whose position
 * equals selectedIndex is checked. Each bind attaches a ChoiceClickListener carrying that row's
 * position, so a tap passes the index on to the choice listener.
 */
package app.preference.choice;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drabedex.preference.R;

public final class SingleChoiceAdapter extends SelectableListAdapter<SingleChoiceAdapter.ChoiceViewHolder> {
    public final LayoutInflater inflater;

    public SingleChoiceAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public final ChoiceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.preference_recycler_item_single_choice, parent, false);
        return new ChoiceViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(ChoiceViewHolder viewHolder, int position) {
        viewHolder.checkedText.setMaxLines(maxLines);
        viewHolder.checkedText.setText(labels.get(position));
        viewHolder.checkedText.setChecked(position == selectedIndex);
        // A new listener is made on every bind because recycled views must carry the position they
        // currently show.
        viewHolder.checkedText.setOnClickListener(new ChoiceClickListener(this, position));
    }

    public final class ChoiceViewHolder extends RecyclerView.ViewHolder {
        public CheckedTextView checkedText;

        public ChoiceViewHolder(View v) {
            super(v);
            // The item layout must contain a CheckedTextView with id android.R.id.text1; otherwise
            // binding fails on a null view.
            checkedText = v.findViewById(android.R.id.text1);
        }
    }
}
