/*
 * Wraps a screen's view group. It finds the list, the progress layout and the floating action
 * button, then gives the list a theme-dependent divider, a vertical linear layout manager and a
 * scroll listener that hides the button on downward scrolls.
 */
package app.workout.list;

import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drabedex.view.progressable.ProgressableLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.res.ids.DrawableIds;
import app.res.ids.ResourceIds;
import app.settings.ProviderRegistry;
import app.theme2.ThemeProvider;
import com.drabedex.view.list.DividerItemDecoration;

public final class WorkoutListLayout {
    /**
     * The list configured here; no adapter is set on it in this class.
     */
    public RecyclerView copyRecyclerView;



    public WorkoutListLayout(ViewGroup viewGroup) {
        this.progressLayout = viewGroup.findViewById(ResourceIds.uvmnPethrbqhLkgwdg);
        CoordinatorLayout coordinatorLayout = viewGroup.findViewById(ResourceIds.unsCwbweikyinb);
        this.copyRecyclerView = viewGroup.findViewById(ResourceIds.urpytLntt);
        // A ThemeProvider selects the light divider; any other provider gets the dark one.
        if (ProviderRegistry.getInstance().getProvider(viewGroup.getContext()) instanceof ThemeProvider) {
            this.copyRecyclerView.addItemDecoration(new DividerItemDecoration(viewGroup.getContext(), DrawableIds.cx_list_divider_material_light));
        } else {
            this.copyRecyclerView.addItemDecoration(new DividerItemDecoration(viewGroup.getContext(), DrawableIds.cx_list_divider_material_dark));
        }
        LinearLayoutManager manager = new LinearLayoutManager(viewGroup.getContext());
        manager.setOrientation(RecyclerView.VERTICAL);
        this.copyRecyclerView.setLayoutManager(manager);
        // fab is set in the constructor, before any scroll event can reach ScrollListener, which
        // reads it on every scroll step; if the view is not found, that read throws
        // NullPointerException.
        this.fab = viewGroup.findViewById(ResourceIds.jqx_nng);
        this.copyRecyclerView.addOnScrollListener(new ScrollListener(this));
    }


    public ProgressableLayout progressLayout;
    public FloatingActionButton fab;
}
