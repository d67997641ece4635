/*
 * Screen 28 lists the exercises in a staggered grid whose column count comes from an integer
 * resource. Tapping an exercise opens screen 29, with the chosen exercise's step type in the
 * arguments under EXERCISE_TYPE. The fragment wires its own callback into the adapter it builds in
 * onCreateView, and refreshes through notifyChanged each time it resumes.
 */
package app.exercises;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.res.StringResolver;
import app.res.ids.DimenResIds;
import app.res.ids.LayoutIds;
import app.res.ids.ResourceIds;
import app.res.ids.StringKeys;
import app.base2.FragmentId;
import ui.base.BaseFragment;

@FragmentId(28)
public class ExercisesFragment extends BaseFragment
{
    /**
     * Held in a field so the same callback instance is handed to each adapter that onCreateView
     * builds; it navigates through the presenter's screen changer rather than starting the
     * fragment itself.
     */
    public ItemClickCallback<ExercisesAdapter.ExerciseItem> exerciseClickCallback = new ItemClickCallback<ExercisesAdapter.ExerciseItem>()
    {
        @Override
        public final void onItemClick(ExercisesAdapter.ExerciseItem clickedItem, View view, int position, long itemId)
        {
            Bundle bundle = new Bundle();
            bundle.putSerializable("EXERCISE_TYPE", clickedItem.exercise);
            ExercisesFragment.this.getPresenter().screenChanger.showFragment(29, bundle);
        }
    };

    public ExercisesFragment()
    {
    }
    // LIFECYCLE =================================================================================

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.setActivityTitle(StringKeys.vrhoSryuikehTkja_rryzpntep);
        this.showMessage(null);
        this.setScreenTypes(BaseFragment.ScreenType.PHONE, BaseFragment.ScreenType.TABLET);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        ViewGroup layout = (ViewGroup) inflater.inflate(LayoutIds.j6q_nefhmbli_ofmapcmmf_mipr, container, false);
        RecyclerView listView = (RecyclerView) layout.findViewById(ResourceIds.nkylkvxfsLghs_tqbg);
        // An integer resource, so the column count can differ by device configuration.
        int exercisesListColumnsCount = this.getResources().getInteger(DimenResIds.a6w_exercisesListColumnsCount);
        listView.setLayoutManager(new StaggeredGridLayoutManager(exercisesListColumnsCount, StaggeredGridLayoutManager.VERTICAL));
        ExercisesAdapter adapter = new ExercisesAdapter(this.getActivity());
        // Must be set before the list can deliver clicks; otherwise the adapter drops them.
        adapter.itemClickCallback = this.exerciseClickCallback;
        listView.setAdapter(adapter);
        return layout;
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        this.notifyChanged();
    }
    // METODY PUBLICZNE ==========================================================================

    @Override
    public final String getSubtitle(Context context)
    {
        return StringResolver.getString(StringKeys.vrhoSryuikehTkja_rryzpntepEcf, context);
    }

}
