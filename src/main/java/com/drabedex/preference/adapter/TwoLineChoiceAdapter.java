/*
 * Extends the radio-button rows with an optional second line. Each row shows the item as a title
 * with subtitles[position] below it, and hides the subtitle view when that entry is null or empty.
 * It uses its own two-line layout and holder, but shares selectedPosition with
 * SingleChoiceAdapter, so selection behaves the same: only that row's radio is checked, and
 * setSelection does not redraw. subtitles is indexed by item position and must be at least as long
 * as the item array.
 */
package com.drabedex.preference.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.drabedex.preference.PreferenceResources;
import com.drabedex.utils.system.android.TextViewFonts;
import com.drabedex.utils.system.android.fonts.RobotoLight;

public final class TwoLineChoiceAdapter<T> extends SingleChoiceAdapter<T>
{
	public final class TwoLineViewHolder
	{
		public TextView title;
		public TextView subtitle;
		public RadioButton radio;

		public TwoLineViewHolder(View v)
		{
			title = (TextView)v.findViewById(android.R.id.text1);
			subtitle = (TextView)v.findViewById(android.R.id.text2);
			radio = (RadioButton)v.findViewById(android.R.id.checkbox);
		}
	}

	/**
	 * Parallel to the items and stored as passed, so changes to the caller's array show on the
	 * next bind.
	 */
	private String[] subtitles;

	public TwoLineChoiceAdapter(Context context, int resource, T[] objects, String[] subtitles)
	{
		super(context, resource, objects);
		this.subtitles = subtitles;
	}

	@SuppressWarnings("unchecked")
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View view;
		TwoLineViewHolder holder;
		if (convertView == null)
		{
			LayoutInflater inflater = LayoutInflater.from(getContext());
			view = inflater.inflate(PreferenceResources.layout.preference_simple_list_item_twolines, parent, false);
			holder = new TwoLineViewHolder(view);
			view.setTag(holder);
		}
		else
		{
			view = convertView;
			holder = (TwoLineViewHolder)view.getTag();
		}

		holder.radio.setChecked(position == selectedPosition);
		
		T obj = getItem(position);
		if (obj instanceof CharSequence)
		{
			holder.title.setText((CharSequence)obj);
		}
		else
		{
			// Items must not be null, since toString is called on them.
			holder.title.setText(obj.toString());
		}
		// Both branches set visibility, so a recycled row that hid its subtitle gets it back when
		// its new entry is non-empty.
		if (!TextUtils.isEmpty(subtitles[position]))
		{
			holder.subtitle.setText(subtitles[position]);
			holder.subtitle.setVisibility(View.VISIBLE);
		}
		else
		{
			holder.subtitle.setVisibility(View.GONE);
		}
		
		// Both lines get the light font on every bind, including rows whose subtitle is hidden.
		TextViewFonts.setFont(holder.title, RobotoLight.getLight(getContext()));
		TextViewFonts.setFont(holder.subtitle, RobotoLight.getLight(getContext()));
		
		return view;
	}

	@Override
	public void setSelection(int position)
	{
		selectedPosition = position;
	}
}
