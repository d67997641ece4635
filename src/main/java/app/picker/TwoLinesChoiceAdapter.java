/*
 * Shows single-choice rows with a radio button, a primary line and an optional secondary line,
 * taken from two parallel lists. The row at selectedIndex is checked, and tapping anywhere on a
 * row sends its position to the owning preference through a click listener.
 */
package app.picker;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drabedex.preference.LayoutIds;
import com.drabedex.preference.TwoLinesListPreference;

import java.util.ArrayList;
import java.util.List;

public final class TwoLinesChoiceAdapter<T> extends RecyclerView.Adapter<TwoLinesChoiceAdapter.TwoLinesHolder> {
	public final   LayoutInflater inflater;
	public         TwoLinesListPreference owner;
	public         List<String> primaryTexts;
	public         List<String> secondaryTexts;
	/**
	 * Starts at 0, so the first row shows selected until the owner sets it.
	 */
	public         int          selectedIndex;

	public TwoLinesChoiceAdapter(Context context) {
		primaryTexts = new ArrayList<>();
		secondaryTexts = new ArrayList<>();
		inflater = LayoutInflater.from(context);
	}

	@Override
	public final int getItemCount() {
		// The row count comes from primaryTexts alone, so secondaryTexts needs at least as many
		// entries or binding throws an index error.
		return primaryTexts != null ? primaryTexts.size() : 0;
	}

	@Override
	public final void onBindViewHolder(TwoLinesChoiceAdapter.TwoLinesHolder holder, int position) {
		TwoLinesChoiceAdapter.TwoLinesHolder twoLinesHolder = holder;
		twoLinesHolder.primaryText.setText(primaryTexts.get(position));
		twoLinesHolder.radioButton.setChecked(position == selectedIndex);
		twoLinesHolder.itemView.setOnClickListener(new TwoLinesChoiceClickListener(this, position));

		// TextUtils.isEmpty treats null and "" alike, so either one hides the second line. The
		// line is set back to VISIBLE when a recycled row gets text.
		if(!TextUtils.isEmpty(secondaryTexts.get(position))){
			twoLinesHolder.secondaryText.setText(secondaryTexts.get(position));
			twoLinesHolder.secondaryText.setVisibility(View.VISIBLE);
		} else {
			twoLinesHolder.secondaryText.setVisibility(View.GONE);
		}
	}

	@Override
	public final TwoLinesChoiceAdapter.TwoLinesHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View itemView = inflater.inflate(LayoutIds.preference_recycler_item_twolines, parent, false);
		return new TwoLinesChoiceAdapter.TwoLinesHolder(itemView);
	}

	public final class TwoLinesHolder extends RecyclerView.ViewHolder {
		public RadioButton radioButton;
		public TextView    primaryText;
		public TextView    secondaryText;

		public TwoLinesHolder(View v) {
			super(v);
			primaryText = v.findViewById(android.R.id.text1);
			secondaryText = v.findViewById(android.R.id.text2);
			radioButton = v.findViewById(android.R.id.checkbox);
		}
	}
}
