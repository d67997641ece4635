/*
 * Screen 18. On creation it sets the action bar title to a localized string, clears the subtitle
 * and reports the same string as a screen view to analytics. Strings and navigation go through
 * getMainFragment, so the host activity must be a BaseActivity2 whose fragmentChanger is an
 * AppFragmentChanger, or the casts throw. isValid always passes. It delivers an empty NullValue
 * result through a FragmentTaskHolder that is created once and reused, then navigates back, so
 * validating this screen also closes it.
 */
package com.drabedex.a6w.helpers;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.drabedex.a6w.BaseActivity2;
import com.drabedex.a6w.application.analytics.AnalyticsTracker;
import com.drabedex.a6w.fragment.navigation.AppFragmentChanger;
import com.drabedex.a6w.resources.AppResources;
import com.drabedex.android.app.FragmentTaskHolder;
import com.drabedex.android.app.ScreenId;
import com.drabedex.android.app.Task2;
import com.drabedex.android.app.Validatable;
import com.drabedex.utils.task.NullValue;
import com.drabedex.utils.translation.TranslationFragment;

@ScreenId(value = 18)
public final class TitleFragment extends TranslationFragment implements Validatable, Task2<NullValue, NullValue>
{
  private FragmentTaskHolder<NullValue, NullValue> selectionHelper;

  @Override
  public final void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    String title = getMainFragment().getStrings().getString(AppResources.Strings.re_leamsoipig_bepusjeyiAde, getContext());
    // The action bar is touched only when the host is an AppCompatActivity that has one; otherwise
    // the title is simply not shown.
    if (getActivity() instanceof AppCompatActivity) {
      ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
      if (actionBar != null) {
        actionBar.setTitle(title);
      }
    }
    if (getActivity() instanceof AppCompatActivity) {
      ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
      if (actionBar != null) {
        // Clearing the subtitle stops text left by the previous screen from appearing under this
        // title.
        actionBar.setSubtitle(null);
      }
    }
    new AnalyticsTracker();
    AnalyticsTracker.trackScreen(getMainFragment().getString(
            AppResources.Strings.re_leamsoipig_bepusjeyiAde, getActivity()));
  }

  @Override
  public final void onActivityCreated(@Nullable Bundle savedInstanceState)
  {
    super.onActivityCreated(savedInstanceState);
  }

  private AppFragmentChanger getMainFragment()
  {
    return (AppFragmentChanger) ((BaseActivity2) getActivity()).fragmentChanger;
  }

  @Override
  public final boolean isValid()
  {
    NullValue args = NullValue.INSTANCE;
    if (selectionHelper == null) {
      // Created on first validation and kept, so repeated isValid calls reuse one holder.
      selectionHelper = new FragmentTaskHolder<>(this);
    }
    selectionHelper.deliverResult(args);
    getMainFragment().fragmentChanger.goBack();
    return true;
  }
}
