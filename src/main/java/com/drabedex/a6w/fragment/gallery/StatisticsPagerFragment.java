/*
 * Shows the loaded statistics as photo pages in a ViewPager. onCreateView inflates the layout,
 * starts a statistics request and records 23 as the current index. When the result arrives, it
 * sets a PhotoPagerAdapter built from the fragment and the result, then cancels the request.
 * onResume sets a combined title each time, and onDestroy clears the activity's image loader.
 */
package com.drabedex.a6w.fragment.gallery;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drabedex.a6w.database.Statistics;
import com.drabedex.a6w.database.plan.StatisticsTask;
import com.drabedex.a6w.fragment.base.BaseFragment;
import com.drabedex.a6w.fragment.navigation.FragmentIndex;
import com.drabedex.a6w.helpers.SystemHelper;
import com.drabedex.a6w.resources.R;
import com.drabedex.android.app.ResultCallback;
import com.drabedex.android.app.ScreenId;
import com.drabedex.android.callbacks.Lifecycle;
import com.drabedex.database.request.CancellableRequest;
import com.drabedex.database.request.RequestCanceller;
import com.drabedex.utils.task.NullValue;
import com.drabedex.view.image.ImageLoader;
import com.drabedex.view.progressable.ProgressableLayout;

@ScreenId(23)
public final class StatisticsPagerFragment extends BaseFragment {
  @Override public String getText2(Context context) {
    return SystemHelper.getText(R.string.blnsNfzuupacheTnqz_qxfxugipwlGiyalrwEsk, context);
  }

  /**
   * Created in onCreateView and cancelled inside its own callback after the adapter is set.
   */
  CancellableRequest<NullValue, Statistics> statisticsLoader;

  @Override public View onCreateView(LayoutInflater inflater,
                                     ViewGroup container,
                                     Bundle savedInstanceState) {
    ViewGroup view = (ViewGroup) inflater.inflate(
            R.layout.p6w_jwesatun_jbnipsrmhw_upsfxig, container, false);
    final ViewPager viewPager = view.findViewById(R.id.eoorsCsydpyyVzmjPhgcv);
    final ProgressableLayout progressLayout = view.findViewById(R.id.eyoevjweLpfink);
    statisticsLoader = getPresenter2().database.requestFactory.create(StatisticsTask.class);
    statisticsLoader.setCallback(
            new ResultCallback(this, progressLayout) {
              @Override protected void onResult(Object o) {
                Statistics result = (Statistics) o;
                // The pager has no adapter until this result arrives.
                viewPager.setAdapter(
                        new PhotoPagerAdapter(StatisticsPagerFragment.this, result));
                RequestCanceller.cancelQuietly(statisticsLoader);
              }
            });
    statisticsLoader.execute(new NullValue[0]);
    // Matches the ScreenId value of this class.
    FragmentIndex.setCurrentIndex(23);
    return view;
  }

  @Override public void onResume() {
    super.onResume();
    Activity activity = getActivity();
    // Set on every resume, so the title is restored when the screen returns to the front.
    activity.setTitle(
            getLocalizedString(R.string.re_leamsoipig_agpaiqxnge)
            + ": "
            + getLocalizedString(R.string.lvriszxShpaclkqph_ajpPlahdz));
    // Only activities that implement Lifecycle are told about the resume through onResume2.
    if (activity instanceof Lifecycle) {
      ((Lifecycle) activity).onResume2();
    }
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setDisplayModes(DisplayMode.PHONE, DisplayMode.TABLET);
  }

  @Override public void onDestroy() {
    super.onDestroy();
    // Clears the image loader for the activity if one exists, as the chart screen also does.
    ImageLoader loader = ImageLoader.getInstance(getActivity());
    if (loader != null) {
      loader.clear();
    }
  }
}
