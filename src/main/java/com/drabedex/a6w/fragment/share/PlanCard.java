/*
 * Builds a shareable card summarizing a workout plan from a WorkoutPlanDb carried in PlanItem
 * params. setupContent fills a PlanCardHolder with the plan title, a current/total workout
 * counter, a progress arc and the plan's total time. getShareName builds a file-name-style string
 * from the last completed date, the plan title and the current workout number. Both read the plan
 * through getPresenter().getParams().
 */
package com.drabedex.a6w.fragment.share;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.drabedex.a6w.database.WorkoutPlanDb;
import com.drabedex.a6w.fragment.level.WorkoutLevelListFragment;
import com.drabedex.a6w.resources.AppResources;
import com.drabedex.utils.time.Duration;
import com.drabedex.view.text.TextViewExtended;
import com.github.lzyzsd.circleprogress.ArcProgress;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PlanCard extends ShareFragment<PlanCard.PlanItem> {

    private PlanCardHolder holder;

    @Override
    protected final View createContentView(LayoutInflater inflater, LinearLayout rootLayout) {
        return inflater.inflate(AppResources.Layouts.p6w_jwesatun_jpngl_uswoaii_jkfoetzs, rootLayout, false);
    }

    @Override
    protected final void setupContent(View view) {
        holder = new PlanCardHolder(view);
        WorkoutPlanDb plan = getPresenter().getParams().plan;

        String planTitle = WorkoutLevelListFragment.getPlanLevelTitle(getContext(), plan);
        holder.planText.setText(planTitle);

        // The zero-based current workout index is shifted by one, so index 2 shows as "3/30" for a
        // 30-day plan.
        int currentWorkoutIndex = plan.getCurrentWorkoutIndex() + 1;

        WorkoutPlanDb currentPlan = (WorkoutPlanDb) getPresenter().getParams().plan;

        holder.progressText.setText(currentWorkoutIndex + "/" + currentPlan.getDays());

        // An index of -1 or below yields zero or less here and an empty arc; otherwise the arc
        // shows the counter as a percentage, so 3/30 gives 10.
        if (currentWorkoutIndex <= 0) {
            holder.progress.setProgress(0);
        } else {
            float fprogress = currentWorkoutIndex / (float) currentPlan.getDays();
            holder.progress.setProgress((int) (fprogress * 100));
        }

        // Total time is in milliseconds and is converted to whole seconds, dropping any remainder,
        // before formatting.
        int seconds = (int) (plan.getTotalTime() / 1000l);
        String secondsTxt = Duration.formatSeconds(seconds, true);

        holder.durationText.setText(secondsTxt);
    }

    @Override
    protected final String getShareName() {
        WorkoutPlanDb plan = getPresenter().getParams().plan;

        String shareName = "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss");
        shareName += sdf.format(new Date(plan.getLastCompletedDate()));
        shareName += "_-_" + WorkoutLevelListFragment.getPlanLevelTitle(getContext(), plan);
        shareName += "_-_day_-_" + (plan.getCurrentWorkoutIndex() + 1);
        // Follows the history card's naming pattern but uses the plan's last completed date;
        // spaces become underscores.
        return shareName.replace(" ", "_");
    }

    public static final class PlanItem extends ShareFragment.ShareParams {
        WorkoutPlanDb plan;

        public PlanItem(WorkoutPlanDb plan, ShareType shareType) {
            super(shareType);
            this.plan = plan;
        }
    }

    /**
     * Looks up the card's child views once per setupContent call; the counter text uses the same
     * id as the history card's day number.
     */
    private final class PlanCardHolder {
        private LinearLayout layout;
        ArcProgress progress;
        TextViewExtended planText;
        TextViewExtended durationText;
        TextViewExtended progressText;

        PlanCardHolder(View view) {
            layout = (LinearLayout) view.findViewById(AppResources.Ids.hoapi_xuhal_erg);
            progress = (ArcProgress) view.findViewById(AppResources.Ids.hoapi_tdcvyylj);
            planText = (TextViewExtended) view.findViewById(AppResources.Ids.hoapi_pqjts);
            durationText = (TextViewExtended) view.findViewById(AppResources.Ids.hoapi_xahps_mzur);
            progressText = (TextViewExtended) view.findViewById(AppResources.Ids.hoapi_hmm);
        }
    }

}
