/*
 * Fragment built on ImageShareFragment that renders a workout plan's progress from a PlanArgs
 * record. bindContent fills in the level, the current day out of total days, a progress arc and
 * the total time. getFileBaseName builds a file name from the plan's last completion time, its
 * level and its current day.
 */
package app.share;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import app.res.ids.LayoutIds;
import app.res.ids.ResourceIds;
import app.util.Duration;
import app.workout.list.WorkoutListFragment;

import com.drabedex.a6w.database.WorkoutPlanDb;
import com.drabedex.view.text.TextViewExtended;
import com.github.lzyzsd.circleprogress.ArcProgress;

import java.text.SimpleDateFormat;
import java.util.Date;

public class WorkoutPlanItemFragment extends ImageShareFragment<WorkoutPlanItemFragment.PlanArgs>
{
    /**
     * Set by bindContent; null until it runs.
     */
    public PlanViews views3;

    @Override
    public final void bindContent(View view)
    {
        views3 = new PlanViews(view);

        WorkoutPlanDb plan = getParams().plan;

        String levelStr = WorkoutListFragment.getLevelTitle(getContext(), plan.getWorkoutLevel());

        views3.levelText.setText(levelStr);

        // The current index is zero-based, so index 9 in a 30-day plan shows as 10/30.
        int dayNumber = plan.getCurrentWorkoutIndex() + 1;
        // The same object as plan, since both read getParams().plan.
        WorkoutPlanDb currentPlan = getParams().plan;
        views3.daysText.setText(String.valueOf(dayNumber) + "/" + currentPlan.getDays());
        // An index of -1 gives day 0, so the text reads 0/30 and the arc stays at 0.
        if (dayNumber <= 0)
        {
            views3.progressView.setProgress(0);
        }
        else
        {
            // Truncated percent: day 10 of 30 gives 33.
            views3.progressView.setProgress((int) (((float) dayNumber / (float) currentPlan.getDays()) * (float) 100));
        }

        // Total time is converted from milliseconds to whole seconds before formatting.
        String durationStr = Duration.formatSeconds((int) (plan.getTotalTime() / 1000));
        views3.durationText.setText(durationStr);
    }

    @Override
    public final String getFileBaseName()
    {
        WorkoutPlanDb plan = getParams().plan;
        String levelStr = WorkoutListFragment.getLevelTitle(getContext(), plan.getWorkoutLevel());

        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss");
        // Named after the last completion time, read as epoch milliseconds.
        String dateFormated = simpleDateFormat1.format(new Date(plan.getLastCompletedDate()));

        // Same shape as the history share name, but the day comes from the plan's current workout
        // index.
        String base = dateFormated + "_-_" + levelStr + "_-_day_-_" + (plan.getCurrentWorkoutIndex() + 1);

        return base.replace(" ", "_");
    }

    @Override
    public final View createContentView(LayoutInflater inflater, LinearLayout parent)
    {
        return inflater.inflate(LayoutIds.j6q_nefhmbli_cpiar_qweppuq_eqyoznfm, parent, false);
    }

    /**
     * Arguments: the plan to render plus the layout id handed to ViewState.
     */
    public static final class PlanArgs extends ImageShareFragment.ViewState
    {
        public WorkoutPlanDb plan;

        public PlanArgs(WorkoutPlanDb plan, int idLayout)
        {
            super(idLayout);
            this.plan = plan;
        }
    }

    public final class PlanViews
    {
        public ArcProgress progressView;
        public TextViewExtended daysText;
        public TextViewExtended levelText;
        public TextViewExtended durationText;

        public PlanViews(View parent)
        {
            LinearLayout headerLayout = parent.findViewById(ResourceIds.buulm_yjtic_kkg);

            progressView = parent.findViewById(ResourceIds.buulm_usodptrc);
            levelText = parent.findViewById(ResourceIds.buulm_qfvbj);
            durationText = parent.findViewById(ResourceIds.buulm_yptxj_ssum);
            daysText = parent.findViewById(ResourceIds.buulm_iby);
        }
    }
}
