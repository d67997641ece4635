/*
 * Row holder for the exercises list; it looks up the thumbnail and title views once at
 * construction, so binding can set them directly.
 */
package app.exercises;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.res.ids.ResourceIds;

import com.drabedex.view.text.TextViewExtended;

public final class ExerciseViewHolder extends RecyclerView.ViewHolder
{
    public ImageView    thumbnail;
    public TextViewExtended titleView;
    public View         itemView;
    // KONSTRUKTORY ==============================================================================

    public ExerciseViewHolder(View itemView)
    {
        super(itemView);
        this.thumbnail = (ImageView) itemView.findViewById(ResourceIds.abqEfrwdipc_hwion);
        this.titleView = (TextViewExtended) itemView.findViewById(ResourceIds.abqEfrwdipc_mkum);
        // Keeps the row view in its own field; ExercisesAdapter attaches the click listener to it,
        // and ExerciseClickListener passes it on.
        this.itemView = itemView;
    }
}
