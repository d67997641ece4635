/*
 * Shows a list of strings as single-choice rows, each a checked text view whose check mark is on
 * only at selectedIndex. Every bind attaches a click listener that hands its position to the
 * owning preference.
 */
package app.picker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drabedex.preference.LayoutIds;
import com.drabedex.preference.ListPreference;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public final class ListChoiceAdapter<T> extends RecyclerView.Adapter<ListChoiceAdapter.ItemHolder> {

	public final  LayoutInflater     inflater;
	public        ListPreference owner;

	public List<String> items;
	/**
	 * Starts at 0, so the first row shows checked until the owner sets it.
	 */
	public int          selectedIndex;
	public int          maxLines = 1;

	public ListChoiceAdapter(Context context) {
		items = new ArrayList<>();
		inflater = LayoutInflater.from(context);
	}

	@Override
	public final int getItemCount() {
		// A null list counts as empty rather than failing.
		return items != null ? items.size() : 0;
	}

	@Override
	public final void onBindViewHolder(final ListChoiceAdapter.ItemHolder holder, final int position) {
		ListChoiceAdapter.ItemHolder itemHolder = holder;
		// maxLines defaults to 1, so long entries are cut to one line unless the value is raised.
		itemHolder.checkedText.setMaxLines(maxLines);
		itemHolder.checkedText.setText(items.get(position));
		itemHolder.checkedText.setChecked(position == selectedIndex);
		// A new listener per bind carries the current position; clicks do nothing while owner is
		// null.
		itemHolder.checkedText.setOnClickListener(new ChoiceClickListener(this, position));
	}

	@Override
	public final ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View itemView = inflater.inflate(LayoutIds.preference_recycler_item_single_choice, parent, false);
		return new ItemHolder(itemView);
	}

	public final class ItemHolder extends RecyclerView.ViewHolder {
		public CheckedTextView checkedText;

		public ItemHolder(View itemView) {
			super(itemView);
			checkedText = itemView.findViewById(android.R.id.text1);
		}
	}
}
