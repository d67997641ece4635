/*
 * Looks up and sets up the list screen's views from an inflated fragment view. It picks a light or
 * dark divider by the current theme and gives the RecyclerView a vertical LinearLayoutManager. It
 * also links list scrolling to the floating add button, so the button hides while the list scrolls
 * down and comes back when it scrolls up.
 */
package com.drabedex.a6w.fragment.level;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.drabedex.a6w.resources.AppResources;
import com.drabedex.a6w.theme.ThemeManager;
import com.drabedex.a6w.theme2.ThemeProvider;
import com.drabedex.view.list.DividerItemDecoration;
import com.drabedex.view.progressable.ProgressableLayout;

final class WorkoutListViews
{
  ProgressableLayout   progressLayout;
  CoordinatorLayout    coordinatorLayout;
  RecyclerView         recyclerView;
  FloatingActionButton addButton;

  WorkoutListViews(View fragmentView) {
    progressLayout = (ProgressableLayout)fragmentView.findViewById(AppResources.id.apsrPwssftzmLrgbja);
    coordinatorLayout = (CoordinatorLayout)fragmentView.findViewById(AppResources.id.ahyCstvpwchnhi);
    recyclerView = (RecyclerView) fragmentView.findViewById(AppResources.id.alvcpLmeh);
    // A theme that is a ThemeProvider gets the light divider drawable; any other theme gets the
    // dark one.
    if (ThemeManager.getInstance().getTheme(fragmentView.getContext()) instanceof ThemeProvider) {
      recyclerView.addItemDecoration(new DividerItemDecoration(fragmentView.getContext(), AppResources.drawable.list_divider_material_light));
    } else {
      recyclerView.addItemDecoration(new DividerItemDecoration(fragmentView.getContext(), AppResources.drawable.list_divider_material_dark));
    }
    LinearLayoutManager llm = new LinearLayoutManager(fragmentView.getContext());
    llm.setOrientation(LinearLayoutManager.VERTICAL);
    recyclerView.setLayoutManager(llm);
    // The scroll listener below reads this field on each onScrolled call, so it must be set before
    // scrolling can happen.
    addButton = (FloatingActionButton)fragmentView.findViewById(AppResources.id.pkd_jff);

    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
      }

      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // A positive dy means scrolling down and a negative one scrolling up; the isShown checks
        // skip hide or show when the button is already in that state.
        if(dy > 0 && addButton.isShown()) {
          addButton.hide();
        }
        if(dy < 0 && !addButton.isShown()) {
          addButton.show();
        }
      }
    });
  }
}
