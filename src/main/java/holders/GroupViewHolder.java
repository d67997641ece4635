/*
 * Keeps the header's text view, found once in the constructor, so binding a section only sets its
 * title.
 */
package holders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drabedex.a6w.R;

/**
 * A section header of the more-apps list.
 */
public final class GroupViewHolder extends RecyclerView.ViewHolder {
    public final TextView titleView;

    public GroupViewHolder(View view) {
        super(view);
        titleView = (TextView) view.findViewById(R.id.promo_txtSeparator);
    }
}
