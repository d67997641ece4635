/*
 * Base adapter that holds the labels, selected index, line limit and click target for choice
 * lists. The item count follows labels, and a null list counts as empty.
 */
package app.preference.choice;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class SelectableListAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    public int selectedIndex;
    public int maxLines = 1;
    public List<String> labels = new ArrayList<>();
    /**
     * While this is null, ChoiceClickListener ignores taps.
     */
    public ChoiceListener choiceListener;

    @Override
    public final int getItemCount() {
        return labels != null ? labels.size() : 0;
    }

    public interface ChoiceListener {
    }
}
