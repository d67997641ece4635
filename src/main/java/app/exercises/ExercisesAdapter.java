/*
 * Feeds a fixed list of six exercises to a RecyclerView, each shown as a thumbnail and a localized
 * label followed by its repetitions number. Each bind attaches a new ExerciseClickListener, which
 * calls back into onItemClick; the adapter then hands the click to whatever itemClickCallback the
 * owner set, so the owner must assign it for clicks to have any effect.
 */
package app.exercises;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.res.StringResolver;
import app.res.ids.DrawableIds;
import app.res.ids.LayoutIds;
import app.res.ids.StringKeys;
import workout.StepType;

public final class ExercisesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemClickCallback<ExercisesAdapter.ExerciseItem>
{
    public ExerciseItem[]               exercises;
    public ItemClickCallback<ExerciseItem> itemClickCallback;
    public Context             context;
    public LayoutInflater      inflater;

    public ExercisesAdapter(FragmentActivity context)
    {
        // Repetitions run 1 to 6 with no repeats, which matters because getItemId returns them as
        // the stable ids enabled below.
        this.exercises = new ExercisesAdapter.ExerciseItem[]{new ExercisesAdapter.ExerciseItem(StepType.A6W_EXERCISE_01, 1, DrawableIds.j6q_ebwlorr_dhmzlvmy_01_tesba),
                new ExercisesAdapter.ExerciseItem(StepType.A6W_EXERCISE_02, 2, DrawableIds.j6q_ebwlorr_dhmzlvmy_02_tesba),
                new ExercisesAdapter.ExerciseItem(StepType.A6W_EXERCISE_03, 3, DrawableIds.j6q_ebwlorr_dhmzlvmy_03_tesba),
                new ExercisesAdapter.ExerciseItem(StepType.A6W_EXERCISE_04, 4, DrawableIds.j6q_ebwlorr_dhmzlvmy_04_tesba),
                new ExercisesAdapter.ExerciseItem(StepType.A6W_EXERCISE_05, 5, DrawableIds.j6q_ebwlorr_dhmzlvmy_05_tesba),
                new ExercisesAdapter.ExerciseItem(StepType.A6W_EXERCISE_06, 6, DrawableIds.j6q_ebwlorr_dhmzlvmy_06_tesba)};
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // Stable ids let RecyclerView keep holders matched to items by id across data changes.
        this.setHasStableIds(true);
    }
    // METODY PUBLICZNE ==========================================================================

    @Override
    public final long getItemId(int position)
    {
        // The item id is the repetitions value, for example 3 for the third exercise.
        return this.exercises[position].repetitions;
    }

    @Override
    public final int getItemCount()
    {
        return this.exercises.length;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position)
    {
        ExerciseViewHolder holder = (ExerciseViewHolder) viewHolder;
        ExerciseItem     item   = this.exercises[position];
        // The label is the resolved string, then a space, then the repetitions number, so the
        // fourth item ends in a space and 4.
        holder.titleView.setText(StringResolver.getString(StringKeys.nkylkvxf, this.context) + " " + String.valueOf(item.repetitions));
        holder.thumbnail.setImageResource(item.imageRes);
        // A new listener is made on every bind, so it carries the position of the latest bind.
        holder.itemView.setOnClickListener(new ExerciseClickListener(this, holder, position));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Only one view type exists, so viewType is ignored; attachToRoot is false because
        // RecyclerView attaches the row itself.
        View view = this.inflater.inflate(LayoutIds.j6q_zbb_eucgbsam_ycmb, parent, false);
        return new ExerciseViewHolder(view);
    }

    @Override
    public final void onItemClick(ExerciseItem clickedItem, View view, int position, long itemId)
    {
        ItemClickCallback<ExerciseItem> callback = this.itemClickCallback;
        // With no callback set, the click is dropped silently.
        if(callback != null)
        {
            callback.onItemClick(clickedItem, view, position, itemId);
        }
    }

    /**
     * One exercise row: its step type, its drawable id, and its repetitions number, which also
     * serves as its id.
     */
    public static final class ExerciseItem
    {
        public StepType exercise;
        public int         imageRes;
        public int         repetitions;

        public ExerciseItem(StepType exercise, int repetitions, int imageResId)
        {
            this.exercise = exercise;
            this.repetitions = repetitions;
            this.imageRes = imageResId;
        }
    }

}
