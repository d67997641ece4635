/*
 * Scroll hook that toggles the layout's floating action button by the vertical direction of each
 * scroll step.
 */
package app.workout.list;

import androidx.recyclerview.widget.RecyclerView;

public final class ScrollListener extends RecyclerView.OnScrollListener {
    public final WorkoutListLayout layout;


    // Hide the button while scrolling down, show it again when scrolling up
    @Override
    public final void onScrolled(RecyclerView recyclerView, int i, int i2) {
        // i2 is the vertical scroll delta, and a zero delta changes nothing. The isShown checks
        // stop hide and show from being called again on every frame in the same direction.
        if (i2 > 0 && layout.fab.isShown()) {
            layout.fab.hide();
        }
        if (i2 < 0 && !layout.fab.isShown()) {
            layout.fab.show();
        }
    }

    /**
     * Empty, so scroll state changes alone never toggle the button.
     */
    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int i) {
    }

    public ScrollListener(WorkoutListLayout workoutListLayout) {
        this.layout = workoutListLayout;
    }
}
