/*
 * Turns a list of WorkoutScheduleItem entries into schedule rows and handles clicks inside them.
 * ScheduleFragment builds it once the plan's workouts are loaded, passing the item-click listener
 * and itself. Each row shows the day, series, cycles and duration of its workout; completed
 * workouts also show date, weight and waist in the units the user prefers. Ticking a row's check
 * box makes that row the plan's current workout, saves the plan and redraws every row. The history
 * button opens the workout's last history entry.
 */
package com.drabedex.a6w.fragment.schedule;

import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drabedex.a6w.database.WorkoutDb;
import com.drabedex.a6w.database.WorkoutHistoryDb;
import com.drabedex.a6w.database.WorkoutPlanDb;
import com.drabedex.a6w.database.WorkoutScheduleItem;
import com.drabedex.a6w.database.plan.WorkoutActions;
import com.drabedex.a6w.fragment.navigation.MainFragmentChanger;
import com.drabedex.a6w.helpers.SystemHelper;
import com.drabedex.a6w.misc.units.Length;
import com.drabedex.a6w.misc.units.UnitFormatter;
import com.drabedex.a6w.misc.units.Weight;
import com.drabedex.a6w.prefs2.AppPreferences;
import com.drabedex.a6w.resources.AppResources;
import com.drabedex.a6w.theme.ThemeManager;
import com.drabedex.database.request.CancellableRequest;
import com.drabedex.utils.task.Query;
import com.drabedex.utils.time.Duration;

import java.util.Date;
import java.util.List;

final class ScheduleAdapter extends RecyclerView.Adapter
{
	private LayoutInflater inflater;
	private OnItemClickListener listener;
	private FragmentActivity activity;
	/**
	 * Persists the plan after a check box click; its result handler is empty, so the outcome of
	 * the save is not acted on here.
	 */
	final CancellableRequest<WorkoutPlanDb, Boolean> planSaver;

	/**
	 * The list handed in by the fragment's loader; adapter positions index straight into it.
	 */
	List<WorkoutScheduleItem> workouts;
	ScheduleFragment fragment;
	/**
	 * Theme resource ids, chosen per row by the item's count field.
	 */
	private int evenBackground;
	private int oddBackground;
	/**
	 * Read once in the constructor, so a unit change in preferences shows only after a new adapter
	 * is built.
	 */
	private final Weight.WeightUnit weightConverter;
	private final Length.LengthUnit waistConverter;

	@Override
	public final ScheduleViewHolder onCreateViewHolder(ViewGroup parent, int i)
	{
		View itemHolderView = inflater.inflate(AppResources.Layouts.schedule_row, parent, false);
		final ScheduleViewHolder viewHolder = new ScheduleViewHolder(itemHolderView);
		// Copies the adapter's listener into the holder; with no listener the click handler is
		// cleared so the row does not respond.
		if ((viewHolder.listener = listener) != null)
		{
			viewHolder.itemView.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public final void onClick(View v)
				{
					if (viewHolder.listener != null)
					{
						// The position is read at click time, not bind time, so it follows any
						// moves made since the row was bound.
						int adapterPosition = viewHolder.getAdapterPosition();
						viewHolder.getItemId();
						viewHolder.listener.onItemClick(viewHolder.itemView, adapterPosition);
					}
				}
			});
		}
		else
		{
			viewHolder.itemView.setOnClickListener(null);
		}
		return viewHolder;
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position)
	{
		final ScheduleViewHolder scheduleHolder = (ScheduleViewHolder) holder;
		final WorkoutScheduleItem workoutData = workouts.get(position);
		final WorkoutDb workout = workoutData.workout;
		final FragmentActivity context = activity;

		// Name depends on the workout system of the workout level
		if (workout.getWorkoutLevel().useFirstWorkoutSystem())
		{
			scheduleHolder.workoutName.setText(SystemHelper.getText(AppResources.Strings.workout_name_first_system, context));
		}
		else
		{
			scheduleHolder.workoutName.setText(SystemHelper.getText(AppResources.Strings.workout_name_standard, context));
		}

		// The day index is zero-based but shown one-based: index 0 is shown as "1".
		scheduleHolder.dayNumber.setText(String.valueOf(workoutData.workout.getDayIndex()+1));
		scheduleHolder.series.setText(String.valueOf(workoutData.workout.getSeries()));
		scheduleHolder.cycles.setText(String.valueOf(workoutData.workout.getCycles()));

		// Workout duration, stored in milliseconds
        scheduleHolder.duration.setText(Duration.formatSeconds((int) (workoutData.durationMillis / 1000), true));

		// A completion date of 0 marks a workout not yet done; holders are recycled, so the
		// completed row must be hidden explicitly in that case.
		if (workoutData.workout.getDateCompleted() != 0)
		{
			scheduleHolder.completedRow.setVisibility(View.VISIBLE);
			scheduleHolder.dateText.setText(DateFormat.getDateFormat(activity).format(new Date(workoutData.workout.getDateCompleted())));
			scheduleHolder.weightText.setText(UnitFormatter.format(activity, workoutData.workout.getWeight().convertTo(weightConverter), true));
			scheduleHolder.waistText.setText(UnitFormatter.format(activity, workoutData.workout.getWaist().convertTo(waistConverter), true));
		}
        else
        {
            scheduleHolder.completedRow.setVisibility(View.GONE);
        }

		// Setting the check box for finished workouts
		WorkoutPlanDb plan = workout.getWorkoutPlan();
		// Rows up to and including the plan's current workout index are checked: with index 2,
		// rows 0 to 2 are checked and rows from 3 on are not. Every branch sets the state because
		// a recycled holder keeps its old one.
		if (position <= plan.getCurrentWorkoutIndex())
		{
			if (plan.getCurrentWorkoutIndex() >= 0)
				scheduleHolder.checkBox.setChecked(true);
			else
				scheduleHolder.checkBox.setChecked(false);
		}
		else
			scheduleHolder.checkBox.setChecked(false);

		// Showing the divider between two rows of the same group
		if (position < getItemCount() - 1 && workouts.get(position + 1).count == workoutData.count)
			scheduleHolder.divider.setVisibility(View.VISIBLE);
        else
            scheduleHolder.divider.setVisibility(View.GONE);

		// Setting the alternating row backgrounds
		if (workoutData.count == 0)
			scheduleHolder.rowView.setBackgroundResource(evenBackground);
		else
			scheduleHolder.rowView.setBackgroundResource(oddBackground);

		// Setting the action when clicking on the history button
		scheduleHolder.historyButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public final void onClick(View view)
			{
				MainFragmentChanger fragmentChanger = fragment.getServices().fragmentChanger;
				// Uses the position captured when this row was bound.
				WorkoutHistoryDb lastHistoryEntry = workouts.get(position).workout.getLastHistoryEntry();
				// Without a history entry, the click does nothing.
				if (lastHistoryEntry != null)
				{
					Bundle bundle = new Bundle();
					bundle.putInt("KEY_workoutHistoryId", lastHistoryEntry.getId());
					fragmentChanger.showFragmentWithArgs(21, bundle);
				}
			}
		});

		// Setting the action when clicking on the check box
		scheduleHolder.checkBox.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public final void onClick(View view)
			{
				// Makes this row the current workout, so it and every earlier row become checked.
				// The save runs through planSaver, and every row is redrawn right away rather than
				// after the save, since the checked state of all rows depends on the current
				// index.
				WorkoutPlanDb plan = getWorkout(position).getWorkoutPlan();
                plan.setCurrentWorkout(position);
                planSaver.execute(plan);
                notifyDataSetChanged();
			}
		});
	}

	public ScheduleAdapter(OnItemClickListener listener, FragmentActivity activity, ScheduleFragment fragment, List<WorkoutScheduleItem> workouts)
	{
		this.activity = activity;
		this.fragment = fragment;
		inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.workouts = workouts;
		this.listener = listener;
		evenBackground = ThemeManager.getInstance().getTheme(this.activity).getEvenBackground();
		oddBackground = ThemeManager.getInstance().getTheme(this.activity).getOddBackground();

		weightConverter = AppPreferences.getWeightUnit(activity);
		waistConverter = AppPreferences.getHeightUnit(activity);
		// Taken from the fragment's services, so the fragment must already have them when the
		// adapter is created.
		planSaver = fragment.getServices().dataService.requestProvider.getRequest(WorkoutActions.UpdatePlan.class);
		planSaver.withHandler(new Query.ResultHandler<WorkoutPlanDb, Boolean>()
		{
			@Override
			public void handle(WorkoutPlanDb workoutPlanDb, Boolean aBoolean)
			{
			}
		});
	}

    public final WorkoutDb getWorkout(int position)
    {
        return workouts.get(position).workout;
    }

	@Override
	public final int getItemCount()
	{
		return workouts.size();
	}

    @Override
    public final long getItemId(int position)
    {
        return 0;
    }
}
