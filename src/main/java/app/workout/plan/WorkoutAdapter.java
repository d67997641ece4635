/*
 * Feeds the workout plan screen's RecyclerView from a list of WorkoutProgress items, one row per
 * item. Binding fills a WorkoutViewHolder with the day, series, cycles and duration, and adds
 * date, weight and waist for completed workouts. It also ticks rows up to the plan's current index
 * and groups rows by their count through separators and backgrounds. Each bind attaches a
 * HistoryClickListener and a WorkoutSelectListener, which read items, fragment, activity and
 * observer straight from this adapter.
 */
package app.workout.plan;

import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.drabedex.a6w.database.WorkoutDb;
import com.drabedex.a6w.database.WorkoutPlanDb;

import java.util.Date;
import java.util.List;

import app.workout.data.WorkoutProgress;
import app.prefs.SettingsHelper;
import app.res.ids.LayoutIds;
import app.res.ids.StringKeys;
import app.res.StringResolver;
import app.tasks.api.ProgressListener;
import app.settings.ProviderRegistry;
import app.util.Duration;
import app.units.ValueFormatter;
import app.workout3.WorkoutTasks;

public final class WorkoutAdapter extends RecyclerView.Adapter {
    public FragmentActivity activity;
    public WorkoutPlanFragment fragment;
    public LayoutInflater inflater;
    public List<WorkoutProgress> items;
    public WorkoutItemListener itemListener;
    /**
     * Background resource for rows whose count is 0; orangeBackground serves every other count.
     */
    public int lightBackground;
    public int orangeBackground;
    public final ProgressListener observer;
    public final int weightUnit;
    public final int waistUnit;

    public WorkoutAdapter(WorkoutPlanFragment.ItemListener listener, FragmentActivity fragmentActivity, WorkoutPlanFragment workoutPlanFragment, List list) {
        this.activity = fragmentActivity;
        this.fragment = workoutPlanFragment;
        this.inflater = (LayoutInflater) fragmentActivity.getSystemService("layout_inflater");
        this.items = list;
        this.itemListener = listener;
        // The provider's width and height values are used as the two row background resource ids.
        this.lightBackground = ProviderRegistry.getInstance().getProvider(this.activity).getWidth();
        this.orangeBackground = ProviderRegistry.getInstance().getProvider(this.activity).getHeight();
        // Units are read once, so a unit change in settings shows only after a new adapter is
        // built.
        this.weightUnit = SettingsHelper.getWeightUnit(fragmentActivity);
        this.waistUnit = SettingsHelper.getHeightUnit(fragmentActivity);
        // The plan-update provider is kept as observer so WorkoutSelectListener can hand it the
        // changed plan; a WorkoutPlanCallback is attached to it here.
        ProgressListener planUpdater = workoutPlanFragment.getPresenter().dialogs.details.getOrCreateProvider(WorkoutTasks.UpdatePlan.class);
        this.observer = planUpdater;
        planUpdater.load(new WorkoutPlanCallback());
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return this.items.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final long getItemId(int position) {
        // Every item reports id 0, so ids cannot tell rows apart.
        return 0L;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        WorkoutViewHolder workoutViewHolder = (WorkoutViewHolder) holder;
        WorkoutProgress workoutProgress = this.items.get(position);
        WorkoutDb workoutDb = workoutProgress.workout;
        FragmentActivity activity = this.activity;
        if (workoutDb.getWorkoutLevel().useFirstWorkoutSystem()) {
            workoutViewHolder.dateText.setText(StringResolver.resolve(StringKeys.arjybvyjokq, activity));
        } else {
            workoutViewHolder.dateText.setText(StringResolver.resolve(StringKeys.llwfm, activity));
        }
        // The day index is zero-based: index 0 shows as "1".
        workoutViewHolder.dayText.setText(String.valueOf(workoutProgress.workout.getDayIndex() + 1));
        workoutViewHolder.seriesText.setText(String.valueOf(workoutProgress.workout.getSeries()));
        workoutViewHolder.cyclesText.setText(String.valueOf(workoutProgress.workout.getCycles()));
        // rowId is divided by 1000 with integer division before formatting, so 90500 becomes 90
        // seconds.
        workoutViewHolder.durationText.setText(Duration.formatSeconds((int) (workoutProgress.rowId / 1000)));
        // A completed date of 0 means not completed.
        if (workoutProgress.workout.getDateCompleted() != 0) {
            workoutViewHolder.completedContainer.setVisibility(View.VISIBLE);
            // The completion value is passed to Date, so it is read as milliseconds since the
            // epoch, and it is shown in the device's date format.
            workoutViewHolder.completedDateText.setText(DateFormat.getDateFormat(activity).format(new Date(workoutProgress.workout.getDateCompleted())));
            workoutViewHolder.weightText.setText(ValueFormatter.formatFontSize(activity, workoutProgress.workout.getWeight().convertTo(this.weightUnit), true));
            workoutViewHolder.waistText.setText(ValueFormatter.formatLength(activity, workoutProgress.workout.getWaist().convertTo(this.waistUnit), true));
        } else {
            workoutViewHolder.completedContainer.setVisibility(View.GONE);
        }
        WorkoutPlanDb workoutPlan = workoutDb.getWorkoutPlan();
        // Rows from 0 up to the current index are ticked: with index 2, rows 0, 1 and 2 are
        // checked and row 3 is not. A negative index ticks none.
        if (position <= workoutPlan.getCurrentWorkoutIndex()) {
            if (workoutPlan.getCurrentWorkoutIndex() >= 0) {
                workoutViewHolder.checkBox.setChecked(true);
            } else {
                workoutViewHolder.checkBox.setChecked(false);
            }
        } else {
            workoutViewHolder.checkBox.setChecked(false);
        }
        // A separator shows only when the next row has the same count. With counts 0, 0, 1 the
        // first row shows one, the second does not, and the last row never does.
        if (position < getItemCount() - 1) {
            if (this.items.get(position + 1).count != workoutProgress.count) {
                workoutViewHolder.separator.setVisibility(View.GONE);
            } else {
                workoutViewHolder.separator.setVisibility(View.VISIBLE);
            }
        } else {
            workoutViewHolder.separator.setVisibility(View.GONE);
        }
        if (workoutProgress.count == 0) {
            workoutViewHolder.itemContainer.setBackgroundResource(this.lightBackground);
        } else {
            workoutViewHolder.itemContainer.setBackgroundResource(this.orangeBackground);
        }
        // Listeners are made anew on every bind so the position they hold matches the row the
        // recycled holder now shows.
        workoutViewHolder.detailsView.setOnClickListener(new HistoryClickListener(this, position));
        workoutViewHolder.checkBox.setOnClickListener(new WorkoutSelectListener(this, position));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View inflate = this.inflater.inflate(LayoutIds.j6q_zbb_wbgsdb6, viewGroup, false);
        WorkoutViewHolder workoutViewHolder = new WorkoutViewHolder(inflate);
        WorkoutItemListener listener = this.itemListener;
        workoutViewHolder.listener = listener;
        // Rows respond to item clicks only when the adapter was given an item listener.
        if (listener != null) {
            workoutViewHolder.itemView.setOnClickListener(new ItemClickListener(workoutViewHolder));
        } else {
            workoutViewHolder.itemView.setOnClickListener(null);
        }
        return workoutViewHolder;
    }
}
