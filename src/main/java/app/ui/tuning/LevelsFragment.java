/*
 * Wizard step that lists workout levels and records the one the user picks. onActivityCreated gets
 * a loader for the level list and registers a callback that shows progress in the holder's layout.
 * When a result arrives, onResultLevels stores it and builds a LevelAdapter filtered by the parent
 * PlanWizardFragment's settings.progress value. onVisibleChanged either asks for a new load, when
 * no list is held yet, or rebuilds the adapter so the parent's current value applies. validate
 * copies the selected row's level into the parent's settings, so the fragment must be a child of
 * PlanWizardFragment.
 */
package app.ui.tuning;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RadioButton;

import com.drabedex.a6w.database.WorkoutLevelDb;
import com.drabedex.view.progressable.ProgressableLayout;
import com.drabedex.view.text.TextViewExtended;

import java.util.ArrayList;
import java.util.List;

import app.loader.EmptyState;
import app.progress.ProgressableCallback;
import app.res.ids.LayoutIds;
import app.res.ids.ResourceIds;
import app.res.ids.StringKeys;
import app.tasks.api.ProgressListener;
import app.workout.data.WorkoutSession;
import app.workout.list.WorkoutListFragment;
import app.workout3.WorkoutTasks;
import com.stepstone.stepper.Step;
import ui.base.BaseFragment;
import com.stepstone.stepper.VerificationError;

public class LevelsFragment extends BaseFragment<EmptyState, EmptyState> implements Step
{
	/**
	 * Unfiltered list from the loader. It stays null until the first result, which is how
	 * onVisibleChanged and validate tell whether loading has finished.
	 */
	public List<WorkoutSession> levels;
	/**
	 * Rebuilt on every result and each time the step becomes visible, so its selection starts over
	 * at the default position each time.
	 */
	public LevelAdapter adapter;
	/**
	 * Set in onActivityCreated; onVisibleChanged relies on it being set before the step becomes
	 * visible.
	 */
	public ProgressListener loader;
	public static final int DEFAULT_MODE = 0;
	public ListHolder holder;

	@Override
	public final void onVisibleChanged(boolean visible)
	{
		if (visible)
		{
			if (levels == null)
			{
				// No result yet, so the loader is asked to load again. The callback registered in
				// onActivityCreated delivers the list to onResultLevels.
				loader.loadAll(new EmptyState[0]);
			}
			else
			{
				// The parent's progress value is read afresh here, so a change made to it since
				// the last visit filters the list. Any earlier selection is lost because the new
				// adapter starts at its default position.
				adapter = new LevelAdapter(levels, ((PlanWizardFragment) getParentFragment()).settings.progress);
				holder.listView.setAdapter(adapter);
			}
		}
	}

	@Override
	public final void onStepShown()
	{

	}

	@Override
	public final void onStepHidden()
	{

	}

	@Override
	public final VerificationError validate()
	{
		// Validation fails until the list has loaded and holds a selectable level. levels and
		// adapter are set together in onResultLevels, so adapter exists here.
		if (levels != null && adapter.selectedPosition < adapter.getCount())
		{
			((PlanWizardFragment) getParentFragment()).settings.level = ((WorkoutSession) adapter.getItem(adapter.selectedPosition)).level;
			// A null result lets the stepper move past this step.
			return null;
		}
		// Any non-null result keeps the wizard on this step.
		return new VerificationError("", 5);
	}

	@Override
	public final void onActivityCreated(Bundle bundle)
	{
		super.onActivityCreated(bundle);
		// The load call below attaches a callback that shows progress in holder.progressLayout, so
		// holder must already have been set by onCreateView.
		loader = getPresenter().dialogs.details.getOrCreateProvider(WorkoutTasks.LoadLevelList.class);
		loader.load(new ProgressableCallback(holder.progressLayout)
		{
			@Override
			public final void onResult(Object state, Object list)
			{
				// The result arrives untyped and is cast to a list in onResultLevels.
				LevelsFragment.this.onResultLevels(list);
			}
		});
	}

	private void __findViews(ViewGroup view)
	{
		holder = new ListHolder(view);
	}

	protected final void onResultLevels(Object list)
	{
		// Raw cast: the loader result must be a list of WorkoutSession, or the adapter's casts
		// fail later.
		levels = (List) list;
		LevelAdapter levelAdapter = new LevelAdapter(levels, ((PlanWizardFragment) getParentFragment()).settings.progress);
		adapter = levelAdapter;
		holder.listView.setAdapter(adapter);
	}

	@Override
	public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle)
	{
		ViewGroup inflate = (ViewGroup) layoutInflater.inflate(LayoutIds.j6q_nefhmbli_gqhjex_trafl, viewGroup, false);
		__findViews(inflate);
		return inflate;
	}

	/**
	 * Looks up the progress layout and list view once from the inflated root. findViewById returns
	 * null for an id missing from that layout.
	 */
	public final class ListHolder
    {
        public ProgressableLayout progressLayout;
        public ListView listView;

        public ListHolder(ViewGroup root)
        {
            progressLayout = (ProgressableLayout) root.findViewById(ResourceIds.urpytLnttPpdfbmab);
            listView = (ListView) root.findViewById(ResourceIds.fvtuzq_mesca_vqac);
        }
    }


    /**
     * Row holder stored as the row view's tag in getView, so a recycled row skips these lookups.
     */
    public final class LevelViewHolder
    {
        public TextViewExtended titleView;
        public TextViewExtended subtitleView;
        public RadioButton radioButton;

        public LevelViewHolder(View root)
        {
            titleView = (TextViewExtended) root.findViewById(ResourceIds.anxcwVnfw_lplo);
            subtitleView = (TextViewExtended) root.findViewById(ResourceIds.anxcwVnfw_btrm);
            radioButton = (RadioButton) root.findViewById(ResourceIds.anxcwVnfw_ppcsw);
        }
    }

	/**
	 * Adapter over a filtered copy of the sessions that also tracks the single checked row.
	 * Positions index levelItems, not the list passed in.
	 */
	public final class LevelAdapter extends BaseAdapter
    {
        public final LayoutInflater inflater;
        /**
         * Index into levelItems of the checked row. Only the constructor and row clicks change it.
         */
        public int selectedPosition;
        public final ArrayList levelItems;

        // Keeps only the levels of the given workout type
        public LevelAdapter(List<WorkoutSession> list, int workoutType)
        {
            // The item at position 1, the second in filtered order, starts out selected, or the
            // first when there is no second.
            selectedPosition = 1;
            levelItems = new ArrayList();
            for (WorkoutSession workoutsession : list)
            {
                if (workoutsession.level.getWorkoutType() == workoutType)
                    levelItems.add(workoutsession);
            }
            // Example: if filtering leaves one item, 1 >= 1 resets the index to 0. With zero items
            // it also becomes 0, and validate then rejects it because 0 < 0 is false.
            if (selectedPosition >= levelItems.size())
                selectedPosition = 0;

            // Uses the fragment's context, so the adapter must be created while the fragment is
            // attached.
            inflater = LayoutInflater.from(getContext());
        }

        @Override
        public final int getCount()
        {
            return levelItems.size();
        }

        @Override
        public final long getItemId(int i)
        {
            WorkoutSession workoutsession = (WorkoutSession)levelItems.get(i);
            // Ids come from the level's database id, which is what lets hasStableIds return true.
            return workoutsession.level.getId();
        }

        @Override
        public final Object getItem(int id)
        {
            WorkoutSession workoutsession = (WorkoutSession)levelItems.get(id);
            return workoutsession;
        }

        @Override
        public final boolean hasStableIds()
        {
            return true;
        }

        @Override
        public final View getView(final int position, View convertView, ViewGroup viewGroup)
        {
            LevelViewHolder holder;

            // View-holder recycling: a new row is inflated and tagged with its holder, and a
            // reused row gets its holder back from the tag.
            if (convertView == null)
            {
                convertView = inflater.inflate(LayoutIds.j6q_nefhmbli_gqhjex_trafl_gidw, viewGroup, false);
                holder = new LevelViewHolder(convertView);
                convertView.setTag(holder);
            }
            else
            {
                holder = (LevelViewHolder) convertView.getTag();
            }

            WorkoutSession workoutsession = (WorkoutSession)levelItems.get(position);
            String s = WorkoutListFragment.getLevelTitle(getContext(), workoutsession.level);
            holder.titleView.setText(s);
            WorkoutLevelDb level = workoutsession.level;
            String s1;
            // The subtitle depends on the level enum's ordinal. Ordinals 0 to 3 map to four fixed
            // strings; any other ordinal gives null and hides the subtitle.
            switch (level.getLevel().ordinal())
            {
                case 0:
                    s1 = LevelsFragment.this.getPresenter().getString(StringKeys.j6q_trafl_cpri_lnfw);
                    break;
                case 1:
                    s1 = LevelsFragment.this.getPresenter().getString(StringKeys.j6q_trafl_ktcscu_qymk);
                    break;
                case 2:
                    s1 = LevelsFragment.this.getPresenter().getString(StringKeys.j6q_trafl_fpqn_lnfw);
                    break;
                case 3:
                    s1 = LevelsFragment.this.getPresenter().getString(StringKeys.j6q_trafl_ttqi_pjex_lrxd);
                    break;
                default:
                    s1 = null;
                    break;
            }
            if (TextUtils.isEmpty(s1))
            {
                // A recycled row must reset both visibility and text.
                holder.subtitleView.setVisibility(View.GONE);
            }
            else {
                holder.subtitleView.setVisibility(View.VISIBLE);
                holder.subtitleView.setText(s1);
            }

            // Set on every bind so a recycled row never keeps a stale check.
            holder.radioButton.setChecked(selectedPosition == position);
            // Each bind sets a new listener that captures this row's position. A click moves the
            // selection, and notifyDataSetChanged redraws every radio button, so only one stays
            // checked.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view)
                {
                    selectedPosition = position;
                    notifyDataSetChanged();
                }
            });
            return convertView;
        }
    }
}
