/*
 * Looks up each view of one workout row once, by resource id, when the row is inflated, so binding
 * only sets values on the stored references.
 */
package app.workout.plan;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.res.ids.ResourceIds;

public final class WorkoutViewHolder extends RecyclerView.ViewHolder {
    /**
     * Ticked for rows up to the plan's current index; clicking it makes the row current.
     */
    public CheckBox checkBox;
    /**
     * Visible only for completed workouts, and holds their date, weight and waist.
     */
    public LinearLayout completedContainer;
    public TextView completedDateText;
    public TextView cyclesText;
    public TextView dateText;
    public TextView dayText;
    public View detailsView;
    public TextView durationText;
    public View itemContainer;
    /**
     * Set by WorkoutAdapter when the holder is created; null when the adapter has no item
     * listener.
     */
    public WorkoutItemListener listener;
    /**
     * Shown only between rows with the same count.
     */
    public View separator;
    public TextView seriesText;
    public TextView waistText;
    public TextView weightText;

    public WorkoutViewHolder(View view) {
        super(view);
        this.dayText = (TextView) view.findViewById(ResourceIds.abqWmvifr6_iwdDihVufcr);
        this.seriesText = (TextView) view.findViewById(ResourceIds.abqWmvifr6_iwdSmavyViyzf);
        this.cyclesText = (TextView) view.findViewById(ResourceIds.abqWmvifr6_iwdCglyyViyzf);
        this.dateText = (TextView) view.findViewById(ResourceIds.abqWmvifr6_iwdCglyy);
        this.durationText = (TextView) view.findViewById(ResourceIds.abqWmvifr6_iwdTqvrVuthj);
        this.checkBox = (CheckBox) view.findViewById(ResourceIds.abqWmvifr6_rguDwwr);
        this.completedDateText = (TextView) view.findViewById(ResourceIds.abqWmvifr6_iwdDicr);
        this.detailsView = view.findViewById(ResourceIds.abqWmvifr6_qsxElrg);
        this.weightText = (TextView) view.findViewById(ResourceIds.abqWmvifr6_ldsopcVufcr);
        this.waistText = (TextView) view.findViewById(ResourceIds.abqWmvifr6_lzsabVnfom);
        this.separator = view.findViewById(ResourceIds.abqWmvifr6_shfqlne);
        this.completedContainer = (LinearLayout) view.findViewById(ResourceIds.abqWmvifr6_ahxm2);
        // The row root doubles as the container whose background marks the row's count group.
        this.itemContainer = view;
    }
}
