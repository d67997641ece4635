/*
 * Feeds a fixed array of six exercises into a RecyclerView and relays cell clicks to an optional
 * listener. Cells are inflated from one layout and wrapped in ExerciseViewHolder. Binding sets the
 * label and number as text, sets the entry's drawable as image and installs a click handler on the
 * cell root. The adapter implements ItemClickListener itself, so each click passes through its
 * onItemClick, which forwards to itemClickListener when one is set. Stable ids come from each
 * entry's number.
 */
package com.drabedex.a6w.fragment.exercises.list;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drabedex.a6w.helpers.SystemHelper;
import com.drabedex.a6w.resources.AppResources.Drawables;
import com.drabedex.a6w.resources.AppResources.Layouts;
import com.drabedex.a6w.resources.AppResources.Strings;
import com.drabedex.a6w.workout.StepType;

/**
 * RecyclerView adapter for {@link ExercisesFragment}.
 */
public final class ExercisesAdapter extends RecyclerView.Adapter
    implements ItemClickListener<ExercisesAdapter.ExerciseItem> {
  /**
   * Exercise data.
   */
  static final class ExerciseItem {
    /**
     * number is both the exercise number shown in the cell and the item's stable id.
     */
    public ExerciseItem(StepType exerciseType, int number, int imageRes) {
      this.exerciseType = exerciseType;
      this.number       = number;
      this.imageRes     = imageRes;
    }

    StepType exerciseType;
    int      number, imageRes;
  }

  /**
   * Exercise list.
   */
  ExerciseItem[] items = new ExerciseItem[] {
      new ExerciseItem(StepType.A6W_EXERCISE_01, 1, Drawables.p6w_atvwcja_xomerpsc_01_hwbgu),
      new ExerciseItem(StepType.A6W_EXERCISE_02, 2, Drawables.p6w_atvwcja_xomerpsc_02_hwbgu),
      new ExerciseItem(StepType.A6W_EXERCISE_03, 3, Drawables.p6w_atvwcja_xomerpsc_03_hwbgu),
      new ExerciseItem(StepType.A6W_EXERCISE_04, 4, Drawables.p6w_atvwcja_xomerpsc_04_hwbgu),
      new ExerciseItem(StepType.A6W_EXERCISE_05, 5, Drawables.p6w_atvwcja_xomerpsc_05_hwbgu),
      new ExerciseItem(StepType.A6W_EXERCISE_06, 6, Drawables.p6w_atvwcja_xomerpsc_06_hwbgu),
  };

  private LayoutInflater        inflater;
  private Context               context;
  /**
   * Assigned by the owning fragment; while it is null, clicks are dropped.
   */
  ItemClickListener<ExerciseItem> itemClickListener;


  public ExercisesAdapter(Context context) {
    this.context     = context;
    this.inflater    = LayoutInflater.from(context);
    // Stable ids hold because getItemId returns the distinct numbers 1 to 6 for the six positions.
    setHasStableIds(true);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
    // Inflated without attaching, since RecyclerView adds the cell to the parent itself.
    return new ExerciseViewHolder(
        inflater.inflate(Layouts.p6w_vta_smllvzar_siqx, parent, false));
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
    // The cast holds because onCreateViewHolder creates nothing but ExerciseViewHolder.
    final ExerciseViewHolder viewHolder = (ExerciseViewHolder) holder;
    ExerciseItem             item       = items[position];
    // Text is the shared label, a space and the number; for example, position 2 shows the label
    // followed by " 3".
    viewHolder.title.setText(SystemHelper.getText(Strings.teepgnwq, context) + " " + item.number);
    viewHolder.image.setImageResource(item.imageRes);
    // A new listener is set on every bind and replaces the one left from the cell's previous
    // position.
    viewHolder.root.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        int  adapterPosition = viewHolder.getAdapterPosition();
        // With stable ids enabled, this is the clicked item's number.
        long id              = viewHolder.getItemId();
        // the item comes from the current adapter position, the reported position is the bound one
        onItemClick(items[adapterPosition], viewHolder.root, position, id);
      }
    });
  }

  @Override
  public long getItemId(int position) {
    // position must lie in 0 to 5; the id is the exercise number, so position 0 gives 1.
    return items[position].number;
  }

  @Override
  public int getItemCount() {
    return items.length;
  }

  @Override
  public void onItemClick(ExerciseItem item, View view, int position, long id) {
    // Clicks that arrive before a listener is assigned are ignored.
    if (itemClickListener != null)
      itemClickListener.onItemClick(item, view, position, id);
  }

}
