/*
 * Lists the six workout exercises in a vertical staggered grid and opens the detail screen for the
 * one tapped. onCreate sets the title, passes a null subtitle and sets the display modes.
 * onCreateView inflates the layout, takes the column count from an integer resource and connects a
 * new ExercisesAdapter whose click listener is the field defined here. That listener packs the
 * tapped step type into a Bundle under EXERCISE_TYPE and asks the navigator for screen 29, which
 * ExerciseDetailFragment reads back.
 */
package com.drabedex.a6w.fragment.exercises.list;

import android.content.Context;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drabedex.a6w.fragment.base.BaseFragment;
import com.drabedex.a6w.helpers.SystemHelper;
import com.drabedex.a6w.resources.AppResources.Ids;
import com.drabedex.a6w.resources.AppResources.Integers;
import com.drabedex.a6w.resources.AppResources.Layouts;
import com.drabedex.a6w.resources.AppResources.Strings;
import com.drabedex.android.app.ScreenId;

/**
 * Fragment with the list of workout exercises.
 */
@ScreenId(28)
public final class ExercisesFragment extends BaseFragment {

  private ExercisesAdapter                            adapter;
  private ListViews                                   views;
  /**
   * Created once with the fragment and handed to every new adapter; it calls getPresenter2 only
   * when a cell is clicked.
   */
  private ItemClickListener<ExercisesAdapter.ExerciseItem> itemClickListener
      = new ItemClickListener<ExercisesAdapter.ExerciseItem>() {
    @Override
    public void onItemClick(ExercisesAdapter.ExerciseItem item, View view, int position, long id) {
      Bundle args = new Bundle();
      // The key must match the one ExerciseDetailFragment reads in onCreateView.
      args.putSerializable("EXERCISE_TYPE", item.exerciseType);
      // 29 matches the @ScreenId of ExerciseDetailFragment.
      getPresenter2().navigator.openScreen(29, args);
    }
  };

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setTitleById(Strings.blnsSjxfwcnmTrjf_lxcvhmesh);
    setSubtitle2(null);
    setDisplayModes(DisplayMode.PHONE, DisplayMode.TABLET);
  }

  @Override
  public String getText2(Context context) {
    // Returns a fixed string, unlike the detail screen, which appends the exercise number.
    return SystemHelper.getText(Strings.blnsSjxfwcnmTrjf_lxcvhmeshEhz, context);
  }
  // -----------------------------------------------------------------------------
  //                              UI
  // -----------------------------------------------------------------------------

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    ViewGroup root = (ViewGroup) inflater.inflate(Layouts.p6w_jwesatun_vfrgjiqix_xwha, container, false);
    views = new ListViews(root);

    // recycler view
    views.recyclerView.setLayoutManager(new StaggeredGridLayoutManager(
        this.getResources().getInteger(Integers.a6w_exercisesListColumnsCount),
                                StaggeredGridLayoutManager.VERTICAL));

    // adapter
    adapter                  = new ExercisesAdapter(this.getActivity());
    // A new adapter is built on each onCreateView, so the listener is attached again every time
    // the view is recreated.
    adapter.itemClickListener = itemClickListener;
    views.recyclerView.setAdapter(adapter);

    return root;
  }

  // =====================================================
  //                  V I E W   H O L D E R
  // =====================================================

  private final class ListViews {
    RecyclerView recyclerView;

    private ListViews(View root) {
      // The layout must contain a RecyclerView with this id, or the cast or the later calls on it
      // fail.
      recyclerView = (RecyclerView) root.findViewById(Ids.teepgnwqgLpmm_tvha);
    }
  }

  // =====================================================

}
