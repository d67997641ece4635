/*
 * Lists reminder choices as single-choice rows and writes the chosen row's code back into the
 * parent WizardFragment's options. onCreateView builds the ReminderAdapter from two parallel
 * string arrays, labels from one resource array and integer codes from a second. It seeds the
 * adapter's selection from options.type. Row clicks only move the adapter's selectedPosition, and
 * options.type is changed only when a() runs.
 */
package com.drabedex.a6w.fragment.reminder;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RadioButton;

import com.drabedex.a6w.fragment.base.BaseFragment;
import com.drabedex.a6w.helpers.SystemHelper;
import com.drabedex.a6w.resources.AppResources;
import com.drabedex.utils.task.NullValue;
import com.drabedex.view.text.TextViewExtended;

import java.util.ArrayList;
import java.util.List;

public final class ReminderListFragment extends BaseFragment<NullValue, NullValue> implements com.stepstone.stepper.c {
	private ListHolder     listHolder;
	private ReminderAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		ViewGroup tabView = (ViewGroup) inflater.inflate(AppResources.Layouts.p6w_jwesatun_nqmpyd_atvwcja_mpxr, container, false);
		listHolder = new ListHolder(tabView);

		// The cast assumes the parent fragment is a WizardFragment; any other parent throws
		// ClassCastException here.
		adapter = new ReminderAdapter(((WizardFragment)getParentFragment()).options.type);
		listHolder.list.setAdapter(adapter);

		return tabView;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public com.stepstone.stepper.d a() {
		// Reads the row at selectedPosition and copies its code into options.type, so the last
		// tapped row wins; the method then returns null.
		ReminderItem reminderItem = adapter.getEntry(adapter.selectedPosition);
		((WizardFragment)getParentFragment()).options.type = reminderItem.code;

		return null;
	}

	/**
	 * Caches the three child views of one row so getView does not repeat findViewById on recycled
	 * rows.
	 */
	private final class ItemHolder
	{
		TextViewExtended titleText;
		TextViewExtended subtitleText;
		RadioButton selectionButton;

		private ItemHolder(View rootView) {
			titleText = (TextViewExtended) rootView.findViewById(AppResources.Ids.ghdgsVmqk_uufv);
			subtitleText = (TextViewExtended) rootView.findViewById(AppResources.Ids.ghdgsVmqk_kylt);
			selectionButton = (RadioButton) rootView.findViewById(AppResources.Ids.ghdgsVmqk_yuwzw);
		}
	}

	private final class ListHolder
	{
		ListView  list;

		private ListHolder(View rootView)
		{
			list = (ListView) rootView.findViewById(AppResources.Ids.lpzyvi_icgrink_gnwe_pnwf);
		}
	}

	/**
	 * label is the row title, name is the subtitle taken from the first string array, and code is
	 * the integer that a() stores and getItemId returns.
	 */
	private final class ReminderItem
	{
		String label;
		String name;
		int code;

		public ReminderItem(String label, String name, int code) {
			this.label = label;
			this.name = name;
			this.code = code;
		}
	}

	private final class ReminderAdapter extends BaseAdapter
	{
		/**
		 * Index of the checked row; getView checks only the radio button whose position equals it.
		 */
		int selectedPosition = 0;
		private final List<ReminderItem>        items = new ArrayList<>();
		private final android.view.LayoutInflater inflater;

		@Override
		public Object getItem(int position) {
			return getEntry(position);
		}

		public ReminderAdapter(int selected) {
			this.selectedPosition = selected;
			inflater = LayoutInflater.from(getContext());
			// The two arrays are read in parallel: entry i of the second array is the code for
			// entry i of the first. The second array must be at least as long as the first, or the
			// loop throws.
			String[] items = getPresenter2().getStringArray(AppResources.Arrays.lvriszxTmel);
			String[] codes = getPresenter2().getStringArray(AppResources.Arrays.lvriszxTmelVtccrh);

			for(int i = 0; i < items.length; i++) {
				String s;
				// The first row gets a title prefixed "I " and every later row gets "II ", both
				// followed by the same resource text.
				if(i == 0)
					s = "I " + SystemHelper.getText(AppResources.Strings.hltrmske_teyktqftWopotyfTnwy, getContext());
				else
					s = "II " + SystemHelper.getText(AppResources.Strings.hltrmske_teyktqftWopotyfTnwy, getContext());

				// Integer.valueOf throws NumberFormatException when a code is not a plain integer.
				this.items.add(new ReminderItem(s, items[i], Integer.valueOf(codes[i])));
			}
		}

		@Override
		public int getCount() {
			return items.size();
		}

		public ReminderItem getEntry(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Uses the item code as the row id, matching hasStableIds returning true.
			return items.get(position).code;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent)
		{
			ItemHolder itemHolder;
			// A fresh row is inflated and its holder stored as the view tag; a recycled row reuses
			// the holder from its tag.
			if(convertView == null)
			{

				convertView = inflater.inflate(AppResources.Layouts.p6w_jwesatun_nqmpyd_pjzqz_pnxd, parent, false);
				itemHolder  = new ItemHolder(convertView);
				convertView.setTag(itemHolder);
			}
			else
			{
				itemHolder = (ItemHolder)convertView.getTag();
			}

			final ReminderItem item = getEntry(position);
			itemHolder.titleText.setText(item.label);
			itemHolder.subtitleText.setText(item.name);
			itemHolder.selectionButton.setChecked(selectedPosition == position);

			// The listener is set on every bind so it captures the current position. A click
			// stores that position, and notifyDataSetChanged rebinds the visible rows, which
			// unchecks the previous choice.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					selectedPosition = position;
					notifyDataSetChanged();
				}
			});

			return convertView;
		}

		@Override
		public boolean hasStableIds() {
			return true;
		}
	}
}
