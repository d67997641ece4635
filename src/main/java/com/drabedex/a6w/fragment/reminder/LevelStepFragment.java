/*
 * Shows the workout levels whose type matches the parent WizardFragment's options as a
 * single-choice list, and writes the chosen level back into those options. onActivityCreated sets
 * up a LoadLevels request whose result is cached in loadedPlans. onVisibilityChanged runs that
 * request the first time the step is visible and afterwards rebuilds the list from the cache.
 * showLevels filters the entries by options.type through LevelAdapter, whose selectedIndex tracks
 * the checked row. a() copies the selected entry's level into the same WorkoutOptions object that
 * WizardFragment later submits.
 */
package com.drabedex.a6w.fragment.reminder;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RadioButton;

import com.drabedex.a6w.database.WorkoutEntry;
import com.drabedex.a6w.database.plan.LoadLevels;
import com.drabedex.a6w.fragment.base.BaseFragment;
import com.drabedex.a6w.fragment.level.WorkoutLevelListFragment;
import com.drabedex.a6w.resources.AppResources;
import com.drabedex.database.request.CancellableRequest;
import com.drabedex.utils.task.NullValue;
import com.drabedex.utils.task.impl.TaskAdapter;
import com.drabedex.view.progressable.ProgressableLayout;
import com.drabedex.view.text.TextViewExtended;
import com.stepstone.stepper.c;
import com.stepstone.stepper.d;

import java.util.ArrayList;
import java.util.List;

public final class LevelStepFragment extends BaseFragment<NullValue, NullValue> implements c
{
	/**
	 * Replaced on every showLevels call, so the selection it holds returns to its starting index
	 * whenever the step is shown again.
	 */
	private LevelAdapter adapter;
	private ListHolder listHolder;
	private CancellableRequest<NullValue, List<WorkoutEntry>> levelLoader;
	/**
	 * Null until the first LoadLevels result arrives; a() uses it as the sign that the list has
	 * been loaded.
	 */
	private List<WorkoutEntry>                                loadedPlans;

	@Override
	public final View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle savedInstanceState)
	{
		ViewGroup viewGroup1 = (ViewGroup) layoutInflater.inflate(AppResources.Layouts.p6w_jwesatun_nqmpyd_pjzqz, viewGroup, false);

		listHolder = new ListHolder(viewGroup1);
		return viewGroup1;
	}

	@Override
	public final void onActivityCreated(@Nullable Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		levelLoader = getPresenter2().database.requestProvider.getRequest(LoadLevels.class);
		// The TaskAdapter is given this step's progress layout. onValue caches the list before
		// showing it, so later visibility changes skip the request.
		levelLoader.setListener(new TaskAdapter(listHolder.progressLayout)
		{
			@Override
			protected final void onValue(Object value)
			{
				List<WorkoutEntry> list = (List) value;
				loadedPlans = list;
				showLevels(list);
			}
		});
	}

	@Override
	protected final void onVisibilityChanged(boolean isVisible)
	{
		super.onVisibilityChanged(isVisible);
		if (isVisible)
		{
			// load the levels once, afterwards reuse the cached list
			if (loadedPlans == null)
			{
				// Needs levelLoader from onActivityCreated. The list arrives later through the
				// listener's onValue, not here, hence the early return.
				levelLoader.execute(new NullValue[0]);
				return;
			}
			showLevels(loadedPlans);
		}
	}

	private void showLevels(List<WorkoutEntry> result)
	{
		// Only works when this fragment is hosted by WizardFragment, since the parent is cast to
		// read options.type.
		adapter = new LevelAdapter(result, ((WizardFragment) getParentFragment()).options.type);
		listHolder.listView.setAdapter(adapter);
	}

	@Override
	public final d a()
	{
		// Before the levels have loaded, returns a d built from an empty string and leaves options
		// untouched.
		if (loadedPlans != null)
		{
			LevelAdapter adapter1 = adapter;
			WorkoutEntry workoutEntry = adapter1.getEntry(adapter1.selectedIndex);

			WorkoutOptions options = ((WizardFragment) getParentFragment()).options;
			// options is the object WizardFragment passes to the plan request in onSavePlan, so
			// this write decides the level that gets saved.
			options.level = workoutEntry.level;
			return null;
		}
		return new d("");
	}

	private final class ListHolder
	{
		ProgressableLayout progressLayout;
		ListView           listView;

		private ListHolder(View view)
		{
			progressLayout = (ProgressableLayout) view.findViewById(AppResources.Ids.alvcpLmehPyizimfh);
			listView = (ListView) view.findViewById(AppResources.Ids.lpzyvi_xsklf_cqfi);
		}
	}

	private final class ItemHolder
	{
		TextViewExtended titleView;
		TextViewExtended subtitleView;
		RadioButton      radioButton;

		private ItemHolder(View view)
		{
			titleView = (TextViewExtended) view.findViewById(AppResources.Ids.ghdgsVmqk_uufv);
			subtitleView = (TextViewExtended) view.findViewById(AppResources.Ids.ghdgsVmqk_kylt);
			radioButton = (RadioButton) view.findViewById(AppResources.Ids.ghdgsVmqk_yuwzw);
		}
	}

	private final class LevelAdapter extends BaseAdapter
	{
		private final List<WorkoutEntry> entries = new ArrayList<>();
		private final LayoutInflater     inflater;
		/**
		 * Starts at 1, so the second filtered entry is checked until a row is tapped; with
		 * filtered entries A, B, C, row B starts out checked.
		 */
		int selectedIndex = 1;

		public LevelAdapter(List<WorkoutEntry> entries, int type)
		{
			// keep only the levels of the selected workout type
			for (WorkoutEntry workoutEntry : entries)
			{
				// An entry is kept only when its level reports the same workout type; with no
				// matches getCount is 0 and the list is empty.
				if (workoutEntry.level.getWorkoutType() == type)
				{
					this.entries.add(workoutEntry);
				}
			}
			inflater = LayoutInflater.from(LevelStepFragment.this.getContext());
		}

		@Override
		public final int getCount()
		{
			return entries.size();
		}

		@Override
		public final Object getItem(int position)
		{
			return getEntry(position);
		}

		public final WorkoutEntry getEntry(int position)
		{
			return entries.get(position);
		}

		@Override
		public final long getItemId(int position)
		{
			// Row ids come from the level ids, which the hasStableIds answer below relies on.
			return entries.get(position).level.getId();
		}

		@Override
		public final boolean hasStableIds()
		{
			return true;
		}

		@Override
		public final View getView(final int position, View convertView, ViewGroup parent)
		{
			ItemHolder itemHolder;
			// Rows are reused: a new row is inflated and tagged with its ItemHolder only when no
			// convertView is offered.
			if (convertView == null)
			{
				convertView = inflater.inflate(AppResources.Layouts.p6w_jwesatun_nqmpyd_pjzqz_pnxd, parent, false);
				itemHolder = new ItemHolder(convertView);
				convertView.setTag(itemHolder);
			}
			else
				itemHolder = (ItemHolder) convertView.getTag();

			WorkoutEntry entry = getEntry(position);

			String levelTitle = WorkoutLevelListFragment.getLevelTitle(getContext(), entry.level);
			itemHolder.titleView.setText(levelTitle);

			String subtitle = null;

			// A level outside the four listed cases leaves subtitle null, and the row then hides
			// its subtitle view.
			switch (entry.level.getLevel())
			{
				case LEVEL_EASY:
					subtitle = getPresenter2().getLocalizedString(AppResources.Strings.p6w_pjzqz_lulp_qtzc);
					break;

				case LEVEL_MEDIUM:
					subtitle = getPresenter2().getLocalizedString(AppResources.Strings.p6w_pjzqz_tywzcz_keqg);
					break;

				case LEVEL_HARD:
					subtitle = getPresenter2().getLocalizedString(AppResources.Strings.p6w_pjzqz_ouku_qtzc);
					break;

				case LEVEL_VERY_HARD:
					subtitle = getPresenter2().getLocalizedString(AppResources.Strings.p6w_pjzqz_cykp_upyd_hjwo);
					break;
			}
			// isEmpty also hides the subtitle when a localized string is empty. VISIBLE is set
			// again in the other branch because a reused row may have been hidden.
			if (TextUtils.isEmpty(subtitle))
			{
				itemHolder.subtitleView.setVisibility(View.GONE);
			} else
			{
				itemHolder.subtitleView.setVisibility(View.VISIBLE);
				itemHolder.subtitleView.setText(subtitle);
			}
			itemHolder.radioButton.setChecked(selectedIndex == position);
			// The listener is set on each bind so that it captures this row's position.
			// notifyDataSetChanged redraws every row, so only the tapped row keeps its radio
			// button checked.
			convertView.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public final void onClick(View v)
				{
					selectedIndex = position;
					notifyDataSetChanged();
				}
			});
			return convertView;
		}
	}
}
