/*
 * Builds a shareable card for one completed workout from a WorkoutHistoryDb carried in HistoryItem
 * params. createContentView inflates the card layout. setupContent binds the plan title, day
 * number, plan progress arc, workout duration and completion date into a HistoryCardHolder.
 * getShareName derives a file-name-style string from the completion time, plan title and day. Both
 * setupContent and getShareName read the history through getPresenter().getParams().
 */
package com.drabedex.a6w.fragment.share;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.drabedex.a6w.database.WorkoutDb;
import com.drabedex.a6w.database.WorkoutHistoryDb;
import com.drabedex.a6w.database.WorkoutPlanDb;
import com.drabedex.a6w.fragment.level.WorkoutLevelListFragment;
import com.drabedex.a6w.helpers.SystemHelper;
import com.drabedex.a6w.resources.AppResources;
import com.drabedex.utils.time.Duration;
import com.drabedex.view.text.TextViewExtended;
import com.github.lzyzsd.circleprogress.ArcProgress;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class HistoryCard extends ShareFragment<HistoryCard.HistoryItem> {

  private HistoryCardHolder holder;

  /**
   * Parameters for the share fragment: the history entry to show, plus the share type kept by
   * ShareParams.
   */
  public static final class HistoryItem extends ShareFragment.ShareParams {
    WorkoutHistoryDb history;

    public HistoryItem(WorkoutHistoryDb history, ShareType shareType) {
      super(shareType);
      this.history = history;
    }
  }

  @Override
  protected final View createContentView(LayoutInflater inflater, LinearLayout rootLayout) {
    return inflater.inflate(AppResources.Layouts.p6w_jwesatun_jpngl_uswoaii_whdxytaeb, rootLayout, false);
  }

  @Override
  protected final void setupContent(View view) {
    holder = new HistoryCardHolder(view);

    WorkoutHistoryDb history = getPresenter().getParams().history;
    WorkoutDb workout = history.getWorkout();
    WorkoutPlanDb plan = workout.getWorkoutPlan();

    String planTitle = WorkoutLevelListFragment.getPlanLevelTitle(getContext(), plan);

    holder.planText.setText(planTitle);

    // Day indexes are zero-based, so index 4 is shown as day 5.
    int dayNum = workout.getDayIndex() + 1;

    holder.dayText.setText(String.valueOf(dayNum));

    holder.progress.setCustomTextText(" ");
    holder.progress.setSuffixText(" ");

    // A negative day index gives a day number of zero or less, and the arc stays empty.
    if(dayNum <= 0) {
      holder.progress.setProgress(0);
    }
    else {
      // The arc shows the percentage of plan days reached: day 5 of a 42-day plan gives 5/42 ≈
      // 0.119, truncated to 11.
      float fprogress = dayNum / (float) plan.getDays();
      holder.progress.setProgress((int) (fprogress * 100));
    }

    // The duration is stored in milliseconds; 95000 becomes 95 seconds before formatting, and any
    // remainder below one second is dropped.
    int seconds = (int) (history.getWorkoutDuration() / 1000l);
    String secondsTxt = Duration.formatSeconds(seconds, true);

    holder.durationText.setText(secondsTxt);

    DateFormat dateTimeInstance = SimpleDateFormat.getDateTimeInstance();

    holder.dateText.setText(dateTimeInstance.format(new Date(history.getDateCompleted())));
  }

  @Override
  protected final String getShareName() {
    WorkoutHistoryDb history = getPresenter().getParams().history;
    WorkoutDb workout = history.getWorkout();
    WorkoutPlanDb plan = workout.getWorkoutPlan();

    String shareName = "";
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss");
    shareName += sdf.format(new Date(history.getDateCompleted()));
    shareName += "_-_" + WorkoutLevelListFragment.getPlanLevelTitle(getContext(), plan);
    shareName += "_-_day_-_" + (workout.getDayIndex() + 1);
    // Spaces in both the timestamp and the plan title become underscores; for a title "Level 1" at
    // day index 4, the name ends in "_-_Level_1_-_day_-_5".
    return shareName.replace(" ", "_");
  }

  /**
   * Caches the card's child views, looked up by id once per setupContent call; only the arc and
   * the text fields are written afterwards.
   */
  private final class HistoryCardHolder {
    private LinearLayout           layout;
    private RelativeLayout         header;
    ArcProgress progress;
    TextViewExtended               dayText;
    TextViewExtended               dateText;
    TextViewExtended               planText;
    TextViewExtended               durationText;

    HistoryCardHolder(View view) {
      layout = (LinearLayout) view.findViewById(AppResources.Ids.hoapi_xuhal_erg);
      header = (RelativeLayout) view.findViewById(AppResources.Ids.hoapi_tdcvyylj_ypf);
      progress = (ArcProgress) view.findViewById(AppResources.Ids.hoapi_tdcvyylj);
      dayText = (TextViewExtended) view.findViewById(AppResources.Ids.hoapi_hmm);
      dateText = (TextViewExtended) view.findViewById(AppResources.Ids.hoapi_hmht);
      planText = (TextViewExtended) view.findViewById(AppResources.Ids.hoapi_pqjts);
      durationText = (TextViewExtended) view.findViewById(AppResources.Ids.hoapi_xuat);
    }
  }

  @Override
  public final String getText2(Context context) {
    // Resolves a fixed string resource against the given context.
    return SystemHelper.getText(AppResources.Strings.p6w_whvqscNufv_jdykmxCsydalnxuSupye, context);
  }
}
