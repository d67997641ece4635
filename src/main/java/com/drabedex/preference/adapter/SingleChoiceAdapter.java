/*
 * Shows items as radio-button rows with one selected position, built from its own layout rather
 * than the resource passed to the constructor, which only reaches ArrayAdapter. getView reuses a
 * row's holder and checks the radio only at selectedPosition. CharSequence items are shown as they
 * are, and others through toString. setSelection only stores the position, so the caller must
 * refresh the list for the radio to move.
 */
package com.drabedex.preference.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.drabedex.preference.PreferenceResources;
import com.drabedex.utils.system.android.TextViewFonts;
import com.drabedex.utils.system.android.fonts.RobotoLight;

public class SingleChoiceAdapter<T> extends BaseArrayAdapter<T>
{
	/**
	 * Defaults to 0, so the first row is selected until setSelection is called; the subclass
	 * shares this field.
	 */
	protected int selectedPosition;

	public SingleChoiceAdapter(Context context, int resource, T[] objects)
	{
		super(context, resource, objects);
	}

	public final class RadioViewHolder
	{
		public TextView text;
		public RadioButton radio;

		public RadioViewHolder(View v)
		{
			text = (TextView)v.findViewById(android.R.id.text1);
			radio = (RadioButton)v.findViewById(android.R.id.checkbox);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View view;
		RadioViewHolder holder;

		if (convertView == null)
		{
			LayoutInflater inflater = LayoutInflater.from(getContext());
			view = inflater.inflate(PreferenceResources.layout.preference_simple_list_item_single_choice_material, parent, false);
			holder = new RadioViewHolder(view);
			view.setTag(holder);
		}
		else
		{
			view = convertView;
			holder = (RadioViewHolder)view.getTag();
		}

		holder.radio.setChecked(position == selectedPosition);

		T obj = getItem(position);

		if (obj instanceof CharSequence)
		{
			holder.text.setText((CharSequence)obj);
		}
		else
		{
			// Items must not be null, since toString is called on them.
			holder.text.setText(obj.toString());
		}

		TextViewFonts.setFont(holder.text, RobotoLight.getLight(getContext()));

		return view;
	}

	public void setSelection(int position)
	{
		selectedPosition = position;
	}
}
