/*
 * Adapts a list of WorkoutPlanHistory for a RecyclerView, with plan rows and text header rows.
 * When there are two or more plans, the constructor builds a mixed list: a header, the first plan,
 * a second header, then the other plans. getItemViewType tells the row kinds apart by element
 * type, and onCreateViewHolder and onBindViewHolder switch on that code. Plan rows show the name,
 * a done/total count with a percentage arc, the last-completed date and the total time. Row taps
 * and menu-button taps go to the OnHistoryClickListener given by the caller.
 */
package com.drabedex.a6w.fragment.history;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.res.StringResolver;
import com.drabedex.a6w.resources.AppResources;
import com.drabedex.utils.integrity.RootDetector;
import com.drabedex.utils.time.Duration;
import com.drabedex.view.text.TextViewExtended;
import com.github.lzyzsd.circleprogress.ArcProgress;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class WorkoutPlanHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    /**
     * View-type codes returned by getItemViewType and matched in onCreateViewHolder and
     * onBindViewHolder.
     */
    public static int TYPE_PLAN   = 0;
    public static int TYPE_HEADER = 1;

    private final LayoutInflater inflater;
    /**
     * A raw list mixing String headers and WorkoutPlanHistory rows; any element that is not a plan
     * is treated as a header string.
     */
    private List items;
    private Context context;
    private final RootDetector helper;
    OnHistoryClickListener listener;

    /**
     * Uses the default locale's date style and formats the last-completed date.
     */
    private DateFormat dateFormat = SimpleDateFormat.getDateInstance();
    private DateFormat timeFormat = SimpleDateFormat.getTimeInstance();

    private Object getItem(int position)
    {
        return items.get(position);
    }

    public WorkoutPlanHistoryAdapter(Context context, List<WorkoutPlanHistory> historyList, OnHistoryClickListener listener)
    {
        this.context   = context;
        this.inflater  = LayoutInflater.from(context);
        this.listener = listener;

        helper = new RootDetector(false);

        // Example with three plans: header A (size 1), plan 1 (size 2, so header B is added, size
        // 3), plan 2, plan 3, giving [A, p1, B, p2, p3]. Two plans give [A, p1, B, p2].
        if (historyList.size() > 1)
        {
            // A header goes before the first plan and another one before the remaining plans
            items = new ArrayList<>();
            items.add(StringResolver.getString(AppResources.Strings.p6w_lnwfcgf_vlzetut_atvwcja, this.context).toUpperCase());

            for (WorkoutPlanHistory plan : historyList)
            {
                items.add(plan);

                if (items.size() == 2)
                    items.add(StringResolver.getString(AppResources.Strings.p6w_lnwfcgf_hkprg_wmvpsghh, this.context).toUpperCase());
            }
        }
        else
            items = historyList;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        if (viewType == TYPE_PLAN)
        {
            View v = inflater.inflate(AppResources.Layouts.p6w_vta_vxznhig_xaek, parent, false);
            v.setTag(viewType);
            return new PlanViewHolder(v);
        }
        if (viewType == TYPE_HEADER)
        {
            View v = inflater.inflate(AppResources.Layouts.p6w_vta_vxznhig_wlabiw_uhtt, parent, false);
            v.setTag(viewType);
            return new HeaderViewHolder(v);
        }

        return null;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder h, int position)
    {
        int type = getItemViewType(position);

        if (type == TYPE_PLAN)
        {
            final WorkoutPlanHistory history = (WorkoutPlanHistory) getItem(position);
            PlanViewHolder holder = (PlanViewHolder) h;

            holder.titleView.setText(history.name);

            // The current workout index starts at zero, so adding one gives the count done; an
            // index of -1 gives 0.
            int completedWorkouts = history.plan.getCurrentWorkoutIndex() + 1;
            holder.progressText.setText(completedWorkouts + "/" + history.plan.getDays());

            if (completedWorkouts <= 0)
                holder.progressArc.setProgress(0);
            else
            {
                // Example: index 4 of a 30-day plan gives 5 done and (5 / 30) * 100 = 16.67, cut
                // to 16 percent.
                int percent = (int) (((float) completedWorkouts) / (float) history.plan.getDays() * 100f);
                holder.progressArc.setProgress(percent);
            }

            long lastDate = history.getLastCompleted();
            // A timestamp of zero or less means never completed and shows a dash.
            if (lastDate > 0)
                holder.dateView.setText(dateFormat.format(new Date(lastDate)));
            else
                holder.dateView.setText("-");

            // A negative total time means it has not been computed yet; the plan's value is
            // written back onto the history, so later binds reuse it.
            if (history.totalTime < 0)
                history.totalTime = history.plan.getTotalTime();
            // The total is in milliseconds and is cut to whole seconds before formatting, for
            // example 90500 becomes 90.
            holder.totalTimeView.setText(Duration.formatSeconds((int) (history.totalTime / 1000), true));

            // A new click listener is set on each bind, so a reused holder always reports the
            // history it now shows.
            if (!history.plan.isCurrent())
            {
                holder.menuButton.setVisibility(View.VISIBLE);
                holder.menuButton.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        if (listener != null)
                            listener.onMenuClick(v, history);
                    }
                });
            }
            else
                holder.menuButton.setVisibility(View.GONE);

            holder.itemView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if (listener != null)
                        listener.onItemClick(history);
                }
            });

        }
        else if (type == TYPE_HEADER)
        {
            String header   = (String) getItem(position);
            HeaderViewHolder holder = (HeaderViewHolder) h;
            holder.titleView.setText(header);
        }
    }

    @Override
    public final int getItemViewType(int position)
    {
        // The row kind comes from the element's runtime type, not its position, so headers can sit
        // anywhere in the list.
        if (getItem(position) instanceof WorkoutPlanHistory)
            return TYPE_PLAN;

        return TYPE_HEADER;
    }

    @Override
    public final int getItemCount()
    {
        return items.size();
    }

    private final class HeaderViewHolder extends RecyclerView.ViewHolder
    {
        private TextViewExtended titleView;

        HeaderViewHolder(View v)
        {
            super(v);
            titleView  = (TextViewExtended) v.findViewById(AppResources.Ids.shtc_yijh);
        }
    }

    private final class PlanViewHolder extends RecyclerView.ViewHolder
    {
        private ArcProgress progressArc;

        private TextViewExtended titleView;
        private TextViewExtended progressText;
        private TextViewExtended totalTimeView;
        private TextViewExtended dateView;
        private View menuButton;

        PlanViewHolder(View v)
        {
            super(v);

            progressArc = (ArcProgress)v.findViewById(AppResources.Ids.gvwHmxxafnLclkWbgrosx_tdcvyylj);
            titleView  = (TextViewExtended) v.findViewById(AppResources.Ids.gvwHmxxafnLclkWbgrosx_pqjts);
            progressText  = (TextViewExtended) v.findViewById(AppResources.Ids.gvwHmxxafnLclkWbgrosx_hmmVhfnv);
            totalTimeView  = (TextViewExtended) v.findViewById(AppResources.Ids.gvwHmxxafnLclkWbgrosx_xahpsTbdmVpsuc);
            dateView  = (TextViewExtended) v.findViewById(AppResources.Ids.gvwHmxxafnLclkWbgrosx_pmgiAwmzdvifVypzi);
            menuButton  = v.findViewById(AppResources.Ids.gvwHmxxafnLclkWbgrosx_tadjwMxec);
        }
    }

    /**
     * Implemented by the screen hosting the list; both calls get the WorkoutPlanHistory of the row
     * that was tapped.
     */
    public interface OnHistoryClickListener
    {
        void onMenuClick(View view, WorkoutPlanHistory history);
        void onItemClick(WorkoutPlanHistory history);
    }
}
