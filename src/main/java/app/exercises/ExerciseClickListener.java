/*
 * Handles a click on one exercise row. It finds the tapped item by the holder's current adapter
 * position and forwards it to the adapter's onItemClick, which passes it on to the registered
 * callback.
 */
package app.exercises;

import android.view.View;

public final class ExerciseClickListener implements View.OnClickListener
{
    // POLA ======================================================================================
    public final ExercisesAdapter   adapter;
    public final ExerciseViewHolder holder;
    public final int position;
    // KONSTRUCTORY ==============================================================================

    public ExerciseClickListener(ExercisesAdapter adapter, ExerciseViewHolder holder, int position)
    {
        this.adapter  = adapter;
        this.holder   = holder;
        this.position = position;
    }
    // METODY PUBLICZNE ==========================================================================

    @Override
    public final void onClick(View view)
    {
        // The live adapter position picks the item, while the position captured at bind time is
        // what gets passed on; the item id is the repetitions value the adapter reports.
        int                               adapterPosition = holder.getAdapterPosition();
        long                              orderId         = holder.getItemId();
        ExercisesAdapter.ExerciseItem clickedItem     = adapter.exercises[adapterPosition];
        this.adapter.onItemClick(clickedItem, holder.itemView, position, orderId);
    }
}
