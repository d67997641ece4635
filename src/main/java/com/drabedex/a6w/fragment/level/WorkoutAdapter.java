/*
 * Turns a list of workout entries into a sectioned RecyclerView list. The constructor splits the
 * entries by workout type 0 and then 1, puts a HeaderItem before each group that has entries, and
 * keeps everything in one mixed items list. getItemViewType reports 0 for a WorkoutEntry and 1 for
 * a header, onCreateViewHolder inflates the matching layout, and onBindViewHolder fills it,
 * resetting each per-row property so recycled views carry nothing over. Row and info clicks go to
 * the OnWorkoutClickListener with the entry's level.
 */
package com.drabedex.a6w.fragment.level;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drabedex.a6w.database.WorkoutEntry;
import com.drabedex.a6w.database.WorkoutLevelDb;
import com.drabedex.a6w.helpers.SystemHelper;
import com.drabedex.a6w.resources.AppResources;
import com.drabedex.a6w.theme.Theme;
import com.drabedex.a6w.theme.ThemeManager;
import com.drabedex.utils.time.Duration;

import java.util.ArrayList;
import java.util.List;

public final class WorkoutAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  private Context context ;
  /**
   * Holds HeaderItem and WorkoutEntry objects in display order; the class fills it only in the
   * constructor.
   */
  private List<Object> items;
  private boolean editable;
  /**
   * Read when a click happens rather than when the row is bound, so clicks made while it is null
   * are ignored.
   */
  OnWorkoutClickListener listener;
  private final LayoutInflater inflater;
  private final Theme theme;

  public interface OnWorkoutClickListener {
    public void onRowClick(WorkoutLevelDb workoutLevelDb);
    public void onInfoClick(View button, WorkoutLevelDb workoutLevelDb);
  }

  private final class HeaderItem {
    String title, subtitle;
    public HeaderItem(String title, String subtitle) {
      this.title = title;
      this.subtitle = subtitle;
    }
  }

  private final class HeaderViewHolder extends RecyclerView.ViewHolder {
    private TextView titleView, subtitleView;
    private HeaderViewHolder(View itemView) {
      super(itemView);
      titleView = (TextView)itemView.findViewById(AppResources.id.alvcp_pugi_bxrlrg_nyqj);
      subtitleView = (TextView)itemView.findViewById(AppResources.id.alvcp_pugi_bxrlrg_dcwh);
    }
  }

  public WorkoutAdapter(Context context, List<WorkoutEntry> workoutEntries, OnWorkoutClickListener listener, boolean editable) {
    this.context = context;
    this.editable = editable;
    items = new ArrayList<Object>();

    // Type 0 entries come first, then type 1; entries of any other type are left out, and an empty
    // group gets no header.
    List<WorkoutEntry> workoutLevelDbs = filterByType(0, workoutEntries);
    if(!workoutLevelDbs.isEmpty()) {
      // The title is the shared workout-type text with a Roman numeral prefix, such as "I " and
      // then that text; the subtitle differs per group.
      items.add(new HeaderItem("I " + SystemHelper.getText(AppResources.string.hltrmske_teyktqftWopotyfTnwy, this.context), SystemHelper.getText(AppResources.string.hltrmske_teyktqftWopotyfTnwyOe_i2, this.context)));
      items.addAll(workoutLevelDbs);
    }

    workoutLevelDbs = filterByType(1, workoutEntries);
    if(!workoutLevelDbs.isEmpty()) {
      items.add(new HeaderItem("II " + SystemHelper.getText(AppResources.string.hltrmske_teyktqftWopotyfTnwy, this.context), SystemHelper.getText(AppResources.string.hltrmske_teyktqftWopotyfTnwyOwn_k2, this.context)));
      items.addAll(workoutLevelDbs);
    }

    inflater = LayoutInflater.from(context);
    this.listener = listener;
    this.theme = ThemeManager.getInstance().getTheme(context);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // Type 0 from getItemViewType is a workout row; any other type gets the header layout.
    if(viewType == 0) {
      View view = inflater.inflate(AppResources.layout.p6w_vta_ztcye_tvha_gxjq, parent, false);
      return new WorkoutViewHolder(view);
    }
    View view = inflater.inflate(AppResources.layout.p6w_vta_ztcye_tvha_fifhqf, parent, false);
    return new HeaderViewHolder(view);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    if(getItemViewType(position) == 0) {
      WorkoutViewHolder workoutViewHolder = (WorkoutViewHolder) holder;
      final WorkoutEntry workoutEntry = (WorkoutEntry) items.get(position);
      String title = WorkoutLevelListFragment.getLevelTitle(context, workoutEntry.level);
      workoutViewHolder.titleText.setText(title);
      TextView levelLabel = workoutViewHolder.levelLabel;
      switch (workoutEntry.level.getLevel()) {
        case LEVEL_EASY:
          levelLabel.setText("I");
          levelLabel.setBackgroundResource(AppResources.drawable.p6w_atvwcja_evdra_eywd);
          break;
        case LEVEL_MEDIUM:
          levelLabel.setText("II");
          levelLabel.setBackgroundResource(AppResources.drawable.p6w_atvwcja_evdra_mchnyy);
          break;
        case LEVEL_HARD:
          levelLabel.setText("III");
          levelLabel.setBackgroundResource(AppResources.drawable.p6w_atvwcja_evdra_hyvi);
          break;
        case LEVEL_VERY_HARD:
          levelLabel.setText("IV");
          levelLabel.setBackgroundResource(AppResources.drawable.p6w_atvwcja_evdra_vcvd_togk);
          break;
        // For unlisted levels the label text is cleared and a generic background is set.
        default:
          levelLabel.setText("");
          levelLabel.setBackgroundResource(AppResources.drawable.p6w_atvwcja_evdra_cswysy);
          break;
      }

      // Both branches set the background because row views are recycled; without the else branch,
      // a finished row's colour would stay on an unfinished one.
      if (workoutEntry.finished) {
        workoutViewHolder.rowLayout.setBackgroundColor(theme.getThemeId());
      } else {
        workoutViewHolder.rowLayout.setBackgroundDrawable(null);
      }

      // The icon is shown only for paused entries and hidden otherwise, for the same recycling
      // reason.
      if(workoutEntry.paused) {
        workoutViewHolder.checkIcon.setVisibility(View.VISIBLE);
      } else {
        workoutViewHolder.checkIcon.setVisibility(View.GONE);
      }

      if(editable) {
        workoutViewHolder.infoButton.setVisibility(View.VISIBLE);
        workoutViewHolder.infoButton.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            if (listener != null) {
              listener.onInfoClick(v, workoutEntry.level);
            }
          }
        });
      } else {
        // Removing the listener as well as hiding the button keeps a recycled row from holding a
        // handler for an earlier entry.
        workoutViewHolder.infoButton.setOnClickListener(null);
        workoutViewHolder.infoButton.setVisibility(View.GONE);
      }
      // A new listener is made on every bind so that it captures the entry at this position.
      workoutViewHolder.rowLayout.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (listener != null) {
            listener.onRowClick(workoutEntry.level);
          }
        }
      });

      String strFormat = "Total time: %s, \nExercise time: %s\nBreak/Rest time: %s";
      // Times are stored in milliseconds and cut to whole seconds before formatting, so an elapsed
      // value of 90500 gives 90 seconds.
      String timeTotal = Duration.formatSeconds((int) (workoutEntry.elapsed / 1000), true);
      String exerciseTime = Duration.formatSeconds((int) (workoutEntry.startTime / 1000), true);
      String restTime = Duration.formatSeconds((int) (workoutEntry.endTime / 1000), true);
      workoutViewHolder.timeText.setText(String.format(strFormat, timeTotal, exerciseTime, restTime));

      // Exercise share of the elapsed time as a rounded percentage: a startTime of 45000 and an
      // elapsed time of 60000 give 0.75 * 100 = 75.
      int progress = (int) Math.round(((double)workoutEntry.startTime / (double)workoutEntry.elapsed) * 100D);
      workoutViewHolder.timeProgress.setProgress(progress);

      // currentIndex is used as the progress value directly, with no scaling.
      workoutViewHolder.completionBar.setProgress(workoutEntry.currentIndex);
    } else {
      HeaderViewHolder headerViewHolder = (HeaderViewHolder)holder;
      final HeaderItem headerItem = (HeaderItem)items.get(position);
      headerViewHolder.titleView.setText(headerItem.title);
      headerViewHolder.subtitleView.setText(headerItem.subtitle);
    }
  }

  @Override
  public int getItemViewType(int position) {
    if(items.get(position) instanceof WorkoutEntry) {
      return 0;
    }
    return 1;
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  @Override
  public long getItemId(int position) {
    // The id is just the position, so it follows the row's place in the list, not the entry.
    return position;
  }

  /**
   * Builds a new list of the entries whose level has the given workout type, keeping input order;
   * a null list throws NullPointerException in the loop.
   */
  private static List<WorkoutEntry> filterByType(int type, List<WorkoutEntry> entries) {
    List<WorkoutEntry> list = new ArrayList<WorkoutEntry>();
    for(WorkoutEntry workoutEntry : entries) {
      if(workoutEntry.level.getWorkoutType() == type) {
        list.add(workoutEntry);
      }
    }
    return list;
  }
}
