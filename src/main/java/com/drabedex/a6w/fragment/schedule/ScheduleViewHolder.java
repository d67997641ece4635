/*
 * Holds the sub-views of one schedule row, looked up once when the row is created so binding never
 * repeats findViewById. ScheduleAdapter fills these fields for each item, and stores its click
 * listener in the holder.
 */
package com.drabedex.a6w.fragment.schedule;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabedex.a6w.resources.AppResources;

public final class ScheduleViewHolder extends RecyclerView.ViewHolder
{
	/**
	 * The whole row; the adapter sets its background per group.
	 */
	View           rowView;
	TextView       dayNumber;
	TextView       series;
	TextView       cycles;
	TextView       workoutName;
	TextView       duration;
	CheckBox       checkBox;
	TextView       dateText;
	View           historyButton;
	TextView       weightText;
	TextView       waistText;
	View           divider;
	/**
	 * Group holding the date, weight and waist, hidden for workouts not yet completed.
	 */
	LinearLayout   completedRow;
	/**
	 * Set by the adapter when the holder is created; null leaves the row without a click handler.
	 */
	OnItemClickListener listener;
	
	public ScheduleViewHolder(View rowView)
	{
		super(rowView);
		dayNumber = (TextView)rowView.findViewById(AppResources.Ids.schedule_row_day_number);
		series = (TextView)rowView.findViewById(AppResources.Ids.schedule_row_series);
		cycles = (TextView)rowView.findViewById(AppResources.Ids.schedule_row_cycles);
		workoutName = (TextView)rowView.findViewById(AppResources.Ids.schedule_row_workout_name);
		duration = (TextView)rowView.findViewById(AppResources.Ids.schedule_row_duration);
		checkBox = (CheckBox)rowView.findViewById(AppResources.Ids.schedule_row_check_box);
		dateText = (TextView)rowView.findViewById(AppResources.Ids.schedule_row_date);
		// Kept as a plain View, since it is only used for its click handler.
		historyButton = rowView.findViewById(AppResources.Ids.schedule_row_history_button);
		weightText = (TextView)rowView.findViewById(AppResources.Ids.schedule_row_weight);
		waistText = (TextView)rowView.findViewById(AppResources.Ids.schedule_row_waist);
		divider = rowView.findViewById(AppResources.Ids.schedule_row_divider);
		completedRow = (LinearLayout)rowView.findViewById(AppResources.Ids.schedule_row_completed_layout);

		// Stored so the adapter can set the row background without going through itemView.
		this.rowView = rowView;
	}
}
