/*
 * Drives a RecyclerView that lists workout sessions in two sections, each led by a header row. The
 * constructor splits the input by workout type into one mixed items list. getItemViewType,
 * onCreateViewHolder and onBindViewHolder then agree on type 0 for sessions and type 1 for
 * headers. Each bound session row gets new click listeners that call back through the adapter's
 * listener field. The row's badge, background, lock icon and info button are set in both branches
 * on every bind, so recycled rows carry none of these over.
 */
package app.workout.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drabedex.view.text.TextViewExtended;

import java.util.ArrayList;
import java.util.List;

import app.res.ids.DrawableIds;
import app.res.ids.LayoutIds;
import app.res.ids.ResourceIds;
import app.res.ids.StringKeys;
import app.settings.Provider;
import app.settings.ProviderRegistry;
import app.util.Duration;
import app.workout.data.WorkoutSession;
import app.res.StringResolver;

public final class WorkoutListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public boolean showInfo;
    public final LayoutInflater inflater;
    /**
     * Holds WorkoutSession and SectionItem entries in display order; any other element type is
     * treated as a header and fails the SectionItem cast when bound.
     */
    public ArrayList items;
    /**
     * Read by the click listeners at click time; while it is null, row and info clicks do nothing.
     */
    public ActionCallback listener;
    public final Provider theme;

    /**
     * Empty marker type; the click listeners cast it to WorkoutBaseFragment.ActionHandler to reach
     * the outer fragment.
     */
    public interface ActionCallback {}

    public WorkoutListAdapter(Context context, List list, WorkoutBaseFragment.ActionHandler actionCallback, boolean showMenuButton) {
        this.context = context;
        this.showInfo = showMenuButton;
        this.items = new ArrayList();
        ArrayList iVal = filterByType(0, list);
        if (!iVal.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            // The section numeral is placed before the shared resolved title, as "I " followed by
            // that string; only the subtitle string differs per section.
            sb.append("I ");
            sb.append(StringResolver.getString(StringKeys.brnnqalt_bvtqmqanWilsbzuTvnt, this.context));
            this.items.add(new SectionItem(sb.toString(), StringResolver.getString(StringKeys.brnnqalt_bvtqmqanWilsbzuTvntOx_d2, this.context)));
            this.items.addAll(iVal);
        }
        ArrayList iIsp = filterByType(1, list);
        if (!iIsp.isEmpty()) {
            StringBuilder sb2 = new StringBuilder();
            sb2.append("II ");
            sb2.append(StringResolver.getString(StringKeys.brnnqalt_bvtqmqanWilsbzuTvnt, this.context));
            this.items.add(new SectionItem(sb2.toString(), StringResolver.getString(StringKeys.brnnqalt_bvtqmqanWilsbzuTvntOpn_e2, this.context)));
            this.items.addAll(iIsp);
        }
        this.inflater = LayoutInflater.from(context);
        this.listener = actionCallback;
        // The theme provider is read once here, so a theme change later does not reach an existing
        // adapter.
        this.theme = ProviderRegistry.getInstance().getProvider(context);
    }

    /**
     * Returns a new list in input order, and an empty input gives an empty list. Every element
     * must be a WorkoutSession, or the cast throws ClassCastException.
     */
    public static ArrayList filterByType(int workoutType, List list) {
        ArrayList arrayList = new ArrayList();

        for (Object next : list) {
            if ((((WorkoutSession) next).level.getWorkoutType() == workoutType)) {
                arrayList.add(next);
            }
        }

        return arrayList;
    }

    @Override
    public final int getItemViewType(int position) {
        // Must match the branches in onCreateViewHolder and onBindViewHolder: 0 for sessions, 1
        // for anything else.
        return items.get(position) instanceof WorkoutSession ? 0 : 1;
    }

    @Override
    public final long getItemId(int position) {
        // Ids equal positions, so an item's id changes whenever rows before it are added or
        // removed.
        return (long) position;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (getItemViewType(position) == 0) {
            WorkoutViewHolder skuToPurchasePdfVH = (WorkoutViewHolder) holder;
            WorkoutSession workoutSession = (WorkoutSession) items.get(position);
            String title = WorkoutListFragment.getLevelTitle(this.context, workoutSession.level);
            skuToPurchasePdfVH.name.setText(title);
            TextViewExtended textViewExtended = skuToPurchasePdfVH.levelLabel;
            // Level badge: numeral and background per level
            int i = workoutSession.level.getLevel().ordinal();
            if (i != 0) {
                if (i != 1) {
                    if (i != 2) {
                        if (i != 3) {
                            textViewExtended.setText("");
                            textViewExtended.setBackgroundResource(DrawableIds.j6q_ebwlorr_kodmu_woagtn);
                        } else {
                            textViewExtended.setText("IV");
                            textViewExtended.setBackgroundResource(DrawableIds.j6q_ebwlorr_kodmu_pyzl_iaob);
                        }
                    } else {
                        textViewExtended.setText("III");
                        textViewExtended.setBackgroundResource(DrawableIds.j6q_ebwlorr_kodmu_buzq);
                    }
                } else {
                    textViewExtended.setText("II");
                    textViewExtended.setBackgroundResource(DrawableIds.j6q_ebwlorr_kodmu_gylvzn);
                }
            } else {
                textViewExtended.setText("I");
                textViewExtended.setBackgroundResource(DrawableIds.j6q_ebwlorr_kodmu_yual);
            }
            // Both branches set the background, so a recycled row that showed a finished session
            // does not keep its colour.
            if (workoutSession.finished) {
                skuToPurchasePdfVH.container.setBackgroundColor(this.theme.getMargin());
            } else {
                skuToPurchasePdfVH.container.setBackgroundDrawable(null);
            }
            if (workoutSession.running) {
                skuToPurchasePdfVH.lockIcon.setVisibility(View.VISIBLE);
            } else {
                skuToPurchasePdfVH.lockIcon.setVisibility(View.GONE);
            }
            // The listener is cleared when the button is hidden, so a recycled row cannot fire an
            // info click for another session.
            if (showInfo) {
                skuToPurchasePdfVH.infoButton.setVisibility(View.VISIBLE);
                skuToPurchasePdfVH.infoButton.setOnClickListener(new InfoClickListener(this, workoutSession));
            } else {
                skuToPurchasePdfVH.infoButton.setOnClickListener(null);
                skuToPurchasePdfVH.infoButton.setVisibility(View.GONE);
            }
            // A new listener is created on each bind so it captures the session now at this
            // position.
            skuToPurchasePdfVH.container.setOnClickListener(new ItemClickListener(this, workoutSession));
            StringBuilder sb = new StringBuilder();
            sb.append("Total time: ");
            // pausedMillis is shown as total time, startMillis as exercise time and endMillis as
            // rest time. Integer division drops the sub-second part, so 61500 ms becomes 61
            // seconds.
            sb.append(Duration.formatSeconds((int) (workoutSession.pausedMillis / 1000L)));
            sb.append(", \n");
            sb.append("Exercise time: ");
            sb.append(Duration.formatSeconds((int) (workoutSession.startMillis / 1000L)));
            sb.append("\n");
            sb.append("Break/Rest time: ");
            sb.append(Duration.formatSeconds((int) (workoutSession.endMillis / 1000L)));
            skuToPurchasePdfVH.timeInfo.setText(sb.toString());
            // Exercise time as a rounded percentage of total time: 90000 over 120000 gives 75.
            // With both values 0 the ratio is NaN, and Math.round returns 0.
            skuToPurchasePdfVH.timeProgress.setProgress((int) Math.round((((double) workoutSession.startMillis) / ((double) workoutSession.pausedMillis)) * 100.0d));
            // step is passed to the bar unscaled.
            skuToPurchasePdfVH.progressBar.setProgress(workoutSession.step);
        } else {
            // Any view type other than 0 is bound as a header.
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            SectionItem sectionItem = (SectionItem) items.get(position);
            headerViewHolder.title.setText(sectionItem.title);
            headerViewHolder.subtitle.setText(sectionItem.subtitle);
        }
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        // Any view type other than 0 inflates the header layout.
        if (viewType == 0) {
            return new WorkoutViewHolder(this.inflater.inflate(LayoutIds.j6q_zbb_lbttk_tqbg_cbrr, viewGroup, false));
        }
        return new HeaderViewHolder(this.inflater.inflate(LayoutIds.j6q_zbb_lbttk_tqbg_bmnifr, viewGroup, false));
    }


    /**
     * Header row data: title carries the section numeral, and subtitle holds the second resolved
     * string for that section.
     */
    public final class SectionItem {
        public String subtitle;
        public String title;

        public SectionItem(String str, String str2) {
            this.title = str;
            this.subtitle = str2;
        }
    }

    /**
     * Caches the two header text views, so binding does not search the view tree again.
     */
    public final class HeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView subtitle;
        public TextView title;

        public HeaderViewHolder(View view) {
            super(view);
            this.title = view.findViewById(ResourceIds.urpyt_qjsq_wdklma_huur);
            this.subtitle = view.findViewById(ResourceIds.urpyt_qjsq_wdklma_xyap);
        }
    }
}
