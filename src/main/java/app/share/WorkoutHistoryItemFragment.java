/*
 * Fragment built on ImageShareFragment that renders one completed workout from a HistoryArgs
 * record. createContentView supplies the layout. bindContent fills it with the plan level, day
 * number, a progress arc, the duration and the completion time. getFileBaseName derives a file
 * name from the same record, and getSubtitle resolves a localized subtitle.
 */
package app.share;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.res.ids.LayoutIds;
import app.res.ids.ResourceIds;
import app.res.ids.StringKeys;
import app.util.Duration;
import app.workout.list.WorkoutListFragment;
import app.res.StringResolver;

import com.drabedex.a6w.database.WorkoutDb;
import com.drabedex.a6w.database.WorkoutHistoryDb;
import com.drabedex.a6w.database.WorkoutPlanDb;
import com.drabedex.view.text.TextViewExtended;
import com.github.lzyzsd.circleprogress.ArcProgress;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class WorkoutHistoryItemFragment extends ImageShareFragment<WorkoutHistoryItemFragment.HistoryArgs>
{
    /**
     * Set by bindContent; null until it runs.
     */
    public HistoryViews views2;

    @Override
    public final void bindContent(View view)
    {
        views2 = new HistoryViews(view);

        // The params must hold a history whose workout and plan are all non-null, because each is
        // dereferenced without a check.
        WorkoutHistoryDb history = getParams().history;
        WorkoutDb workoutDb = history.getWorkout();
        WorkoutPlanDb plan = workoutDb.getWorkoutPlan();

        String levelStr = WorkoutListFragment.getLevelTitle(getContext(), plan.getWorkoutLevel());

        views2.levelText.setText(levelStr);

        // The day index is zero-based, so index 4 shows as day 5.
        int dayNumber = workoutDb.getDayIndex() + 1;
        views2.dayText.setText(String.valueOf(dayNumber));
        views2.progressView.setCustomTextText(" ");
        views2.progressView.setSuffixText(" ");
        // Only a negative day index gives day 0 or less, and then the arc stays at 0.
        if (dayNumber <= 0)
        {
            views2.progressView.setProgress(0);
        }
        else
        {
            // Percent of plan days done, truncated: day 5 of 30 gives 16.67, shown as 16.
            views2.progressView.setProgress((int)(((float) dayNumber / (float) plan.getDays()) * (float) 100));
        }

        // The duration is held in milliseconds and formatted as whole seconds, so 125900 ms
        // becomes 125 s.
        String durationStr = Duration.formatSeconds((int) (history.getWorkoutDuration() / 1000));
        views2.durationText.setText(durationStr);

        // Uses the default locale's date and time style, unlike the fixed pattern in
        // getFileBaseName.
        DateFormat dateFormat = DateFormat.getDateTimeInstance();
        // The completion value is read as epoch milliseconds, which is what Date(long) expects.
        views2.dateText.setText(dateFormat.format(new Date(history.getDateCompleted())));
    }

    @Override
    public final String getFileBaseName()
    {
        WorkoutHistoryDb history = getParams().history;
        WorkoutDb workout = history.getWorkout();
        WorkoutPlanDb plan = workout.getWorkoutPlan();

        String levelStr = WorkoutListFragment.getLevelTitle(getContext(), plan.getWorkoutLevel());

        // Fixed pattern with hyphens in the time, so the name contains no colons.
        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss");
        String dateFormated = simpleDateFormat1.format(new Date(history.getDateCompleted()));

        // Example: level title Level 1 and day index 2 give the timestamp followed by
        // _-_Level_1_-_day_-_3 once spaces become underscores.
        String base = dateFormated + "_-_" + levelStr + "_-_day_-_" + (workout.getDayIndex() + 1);

        return base.replace(" ", "_");
    }

    @Override
    public final View createContentView(LayoutInflater inflater, LinearLayout parent)
    {
        return inflater.inflate(LayoutIds.j6q_nefhmbli_cpiar_qweppuq_rnwxtngyx, parent, false);
    }

    @Override
    public final String getSubtitle(Context context)
    {
        return StringResolver.resolve(StringKeys.j6q_apwfekNplo_exeeibCtnpicidnSpjey, context);
    }

    /**
     * Arguments for this fragment: the completed workout record plus the layout id handed to
     * ViewState.
     */
    public static final class HistoryArgs extends ImageShareFragment.ViewState
    {
        public WorkoutHistoryDb history;

        public HistoryArgs(WorkoutHistoryDb history, int idLayout)
        {
            super(idLayout);
            this.history = history;
        }
    }

    public final class HistoryViews
    {
        public ArcProgress progressView;
        public TextViewExtended dayText;
        public TextViewExtended dateText;
        public TextViewExtended levelText;
        public TextViewExtended durationText;

        /**
         * Looks up the arc and the day, date, level and duration texts under the given content
         * view.
         */
        public HistoryViews(View parent)
        {
            LinearLayout headerLayout = parent.findViewById(ResourceIds.buulm_yjtic_kkg);
            RelativeLayout progressLayout = parent.findViewById(ResourceIds.buulm_usodptrc_tjl);
            progressView = parent.findViewById(ResourceIds.buulm_usodptrc);

            dayText = parent.findViewById(ResourceIds.buulm_iby);
            dateText = parent.findViewById(ResourceIds.buulm_ibtb);
            levelText = parent.findViewById(ResourceIds.buulm_qfvbj);
            durationText = parent.findViewById(ResourceIds.buulm_yjmb);
        }
    }
}
