/*
 * Shows progress as two date-indexed chart series, one for weight and one for waist, plus a photo
 * comparison of the first and last existing days. onCreate reads the unit settings and builds the
 * permission helper, and onCreateView binds every child view into Views. onActivityCreated then
 * fetches the shared statistics provider and registers a callback. That callback builds the
 * series, scrolls the chart to its end, and wires the toggles and buttons. The photo part needs a
 * camera and READ_EXTERNAL_STORAGE, requested under code 15.
 */
package app.progress.chart;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import com.drabedex.a6w.database.Statistics;
import com.drabedex.ui.chart.number.NumberChartView;
import com.drabedex.utils.system.android.permission.RequestPermissionData;
import com.drabedex.view.ImageCompareView;
import com.drabedex.view.progressable.ProgressableLayout;
import com.drabedex.view.text.TextViewExtended;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import app.base2.FragmentId;
import app.base2.ResultCallback;
import app.chart.ArraySeries;
import app.dialog2.CompareViewListener;
import app.image.DefaultImageLoader;
import app.image.ImageManager;
import app.image.ImageRequest;
import app.permission.PermissionCallback;
import app.permission.PermissionHelper;
import app.permission.PermissionListener;
import app.prefs.SettingsHelper;
import app.res.StringResolver;
import app.res.ids.AttrResIds;
import app.res.ids.LayoutIds;
import app.res.ids.ResourceIds;
import app.res.ids.StringKeys;
import app.loader.EmptyState;
import app.tasks.api.ProgressListener;
import app.ui.PermissionDialog;
import app.units.Length;
import app.workout3.StatisticsTask;
import chart.Navigation;
import chart.NavigationResetTask;
import chart.Series;
import ui.base.BaseFragment;

@FragmentId(22)
public class ProgressChartFragment extends BaseFragment implements PermissionCallback {
  private static final int DEFAULT_POSITION = 0;

  /**
   * Called through the PermissionHelper built in onCreate. It shows the rationale text in a
   * PermissionDialog added to the fragment manager under the tag "ba".
   */
  private final PermissionListener permissionListener = new PermissionListener() {
    @Override
    public final void showRationale(RequestPermissionData data) {
      PermissionDialog.newPermissionInstance(data, ProgressChartFragment.this.getTitleText(StringKeys.yrlgqfxjokIcey_RnnxEfgjsnxjSsyzipr_LwniPhlrdr)).show(ProgressChartFragment.this.getFragmentManager(), "ba");
    }
  };
  /**
   * Statistics provider from the presenter, the same provider class PagerFragment asks for.
   */
  private ProgressListener loader;
  /**
   * Package-private so PermissionRetryListener can re-request through it.
   */
  PermissionHelper permissionHelper;
  /**
   * Set in deliver and read by FirstSeriesToggleListener and SecondSeriesToggleListener. Both
   * fields stay null until statistics arrive, and the toggles get their listeners only after both
   * are set.
   */
  Series<Date, Float> firstSeries;
  Series<Date, Float> secondSeries;
  /**
   * Last delivered statistics. showCharts treats null the same as having fewer than two days.
   */
  private Statistics statistics;
  /**
   * Unit codes read once in onCreate. Each is the target of convertTo and a 1-based index into its
   * unit-name array, so unit 1 picks element 0.
   */
  private int firstUnit;
  private int secondUnit;
  /**
   * Kept so onDestroy can dismiss an indefinite snackbar that is still showing.
   */
  private Snackbar snackbar;
  /**
   * Built in onCreateView. onDestroy checks it for null in case the view was never created.
   */
  Views views;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getActivity().setTitle(getTitleText(StringKeys.lk_hiinhaqgdm_abjgcmbvht));
    showMessage(null);
    this.setScreenTypes(ScreenType.PHONE, ScreenType.TABLET);
    permissionHelper = new PermissionHelper(this, permissionListener);
    // Units are read only here, so a settings change shows up only when the fragment is created
    // again.
    firstUnit = SettingsHelper.getWeightUnit(getContext());
    secondUnit = SettingsHelper.getHeightUnit(getContext());
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    ViewGroup view = (ViewGroup) inflater.inflate(LayoutIds.j6q_nefhmbli_cbicvmnqpx, container, false);
    // Views must exist before onActivityCreated, which passes views.progressLayout to the
    // callback; deliver then uses the other fields.
    views = new Views(view);
    return view;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // getOrCreateProvider yields the StatisticsLoader provider. The callback is registered first,
    // and loadAll is called at the end of this method.
    loader = getPresenter().dialogs.statistics.getOrCreateProvider(StatisticsTask.StatisticsLoader.class);
    loader.load(new ResultCallback<EmptyState, Statistics>(this, views.progressLayout) {
      @Override
      public void deliver(EmptyState obj1, Statistics obj2) {
        // Runs with the loaded statistics. It fills both series, adds them to the chart, resets
        // the scroll, labels the toggles, and finally decides whether the photo part is shown.
        statistics = obj2;
        views.chart.getDateAxisX().dateFormat = new SimpleDateFormat("dd-MM");
        NumberChartView chart = views.chart;
        ArraySeries<Date, Float> series1 = new ArraySeries<>(0xFF4D90FE);
        ArraySeries<Date, Float> series2 = new ArraySeries<>(0xFFFF9915);
        ArrayList<Statistics.Day> days = statistics.allDays;
        // Each day adds one entry to each series, indexed by the current size, so both series stay
        // aligned by day. Unset values become null. For example, three days where the middle one
        // lacks a weight give series1 indices 0, 1, 2 with point types 1, 2, 1.
        for (int i = 0; i < days.size(); i++) {
          Statistics.Day day = days.get(i);
          Date   date    = new Date(day.date);
          Float  weight  = day.weight.isUnset() ? null : day.weight.convertTo(firstUnit).value;
          // point type 1 marks a value, 2 marks a missing one
          series1.entries.add(new ArraySeries.ArraySeriesEntry<>(date, weight, series1.entries.size(), weight != null ? 1 : 2));
          Float  waist   = (day.waist.equals(Length.UNSET)) ? null : day.waist.convertTo(secondUnit).value;
          series2.entries.add(new ArraySeries.ArraySeriesEntry<>(date, waist, series2.entries.size(), waist != null ? 1 : 2));
        }

        chart.getDateAxisX().dateFormat = new SimpleDateFormat("dd-MM");

        // Each ArraySeries is wrapped in a Series bound to the chart and kept in a field so the
        // toggle listeners can switch it.
        Series<Date, Float> series = new Series<>(series1, chart);
        chart.series.add(series);
        firstSeries = series;

        series = new Series<>(series2, chart);
        chart.series.add(series);
        secondSeries = series;

        // scroll the chart to its latest values
        Navigation navigation = views.chart.getNavigation();
        // On the main thread the reset runs inline. firstVisible becomes series length minus
        // visible count, clamped at 0, with zero pixel offset, pending scroller messages cancelled
        // and a redraw scheduled. For example, 30 days with 10 visible gives 20, and 5 days gives
        // -5, clamped to 0. Off the main thread the navigation is handed to NavigationResetTask
        // through post.
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
          navigation.firstVisible = navigation.chart.getSeriesLength() - (int) navigation.visibleCount;
          if (navigation.firstVisible < 0) {
            navigation.firstVisible = 0;
          }
          navigation.pixelOffset = 0.0F;
          navigation.chart.getScrollerHorizontal().cancelMessages();
          navigation.chart.scheduleRedraw();
        } else {
          navigation.chart.post(new NavigationResetTask(navigation));
        }

        // Labels read "name [unit]", with the unit name taken at index unit - 1. The same text is
        // set for on and off, so the label does not change with the state.
        String format = "%s [%s]";
        String firstLabel = String.format(format, StringResolver.getString(StringKeys.frcapg, getActivity()), StringResolver.getStringArray(AttrResIds.frcapgUoiq, getActivity())[firstUnit - 1]);
        views.firstToggle.setTextOff(firstLabel);
        views.firstToggle.setTextOn (firstLabel);
        // A series with no visible data leaves its toggle unchecked and disabled. setChecked runs
        // before the listener is attached, so this initial state never reaches
        // FirstSeriesToggleListener.
        boolean firstHasData = firstSeries.hasVisibleData();
        views.firstToggle.setChecked(firstHasData);
        views.firstToggle.setEnabled(firstHasData);
        views.firstToggle.setOnCheckedChangeListener(new FirstSeriesToggleListener(ProgressChartFragment.this));

        String secondLabel = String.format(format, StringResolver.getString(StringKeys.fncmb, getActivity()), StringResolver.getStringArray(AttrResIds.fncmbUsjt, getActivity())[secondUnit - 1]);
        views.secondToggle.setTextOff(secondLabel);
        views.secondToggle.setTextOn (secondLabel);

        // Same rule as the first toggle: checked and enabled only with visible data, set before
        // the listener is attached.
        boolean secondHasData = secondSeries.hasVisibleData();
        views.secondToggle.setChecked(secondHasData);
        views.secondToggle.setEnabled(secondHasData);
        views.secondToggle.setOnCheckedChangeListener(new SecondSeriesToggleListener(ProgressChartFragment.this));

        // With a camera, the photo toggle and navigation button get listeners and showCharts
        // checks permission and day count. Without one, every photo view is hidden and those
        // buttons get no listeners.
        if (getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
          views.photoToggle.setOnCheckedChangeListener(new ImageToggleListener(ProgressChartFragment.this));
          views.navButton  .setOnClickListener        (new NavigateClickListener(ProgressChartFragment.this));

          showCharts();
        } else {
          hideCharts();
        }

        com.google.android.play.core.appupdate.d_2.f0(loader);
      }
    });

    loader.loadAll();
  }

  @Override
  public void onDestroy() {
    // Clears image caches when an ImageManager exists, dismisses the snackbar, and detaches all
    // four listeners, each of which holds this fragment.
    super.onDestroy();
    ImageManager loader = ImageManager.getLoader(getActivity());
    if (loader != null) {
      loader.clearCaches();
    }

    if (snackbar != null) {
      snackbar.dismiss();
    }

    if (views != null) {
      views.navButton.setOnClickListener(null);
      views.photoToggle.setOnCheckedChangeListener(null);
      views.secondToggle.setOnCheckedChangeListener(null);
      views.firstToggle.setOnCheckedChangeListener(null);
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    // 15 is the request code showCharts uses for READ_EXTERNAL_STORAGE; other codes go to the base
    // class.
    if (requestCode == 15) {
      // A grant is judged from the first result only. showCharts is posted 100 ms later on a
      // Handler bound to the current thread's looper; an IllegalStateException from this is
      // printed and nothing is shown.
      if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        try {
          new Handler().postDelayed(new Runnable() {
            @Override
            public final void run() {
              showCharts();
            }
          }, 100L);
        } catch (IllegalStateException ise) {
          ise.printStackTrace();
        }
      } else if (permissions != null && permissions.length > 0) {
        RequestPermissionData permissionData = new RequestPermissionData(permissions[0], 15);
        snackbar = Snackbar.make(getActivity().findViewById(ResourceIds.cxMainCoordinatorLayout), getTitleText(StringKeys.yrlgqfxjokIcey_RnnxEfgjsnxjSsyzipr_LwniPhlrdr), Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction(getTitleText(StringKeys.yrlgqfxjokIcey_CqnhamAhdepq), new PermissionRetryListener(ProgressChartFragment.this, permissionData));
        snackbar.show();
      }
    } else {
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
  }

  @Override
  public void onStop() {
    // Comparing mode is switched off before the fragment stops, so the compare view is not left
    // comparing while stopped.
    views.compareView.setComparing(false);
    super.onStop();
  }

  /**
   * Hides the compare view, card, compare layout and title text. Used when there is no camera or
   * no storage permission.
   */
  private void hideCharts() {
    views.compareView.setVisibility(View.GONE);
    views.card.setVisibility(View.GONE);
    views.compareLayout.setVisibility(View.GONE);
    views.titleText.setVisibility(View.GONE);
  }

  private void showCharts() {
    // Without READ_EXTERNAL_STORAGE every photo view is hidden. With it, missing statistics or
    // fewer than two existing days show the card instead of the compare layout and return early.
    if (permissionHelper.hasPermission(new RequestPermissionData(Manifest.permission.READ_EXTERNAL_STORAGE, 15))) {
      if (statistics == null || (!(((ArrayList<Statistics.Day>) statistics.getExistingDays()).size() >= 2))) {
        views.card.setVisibility(View.VISIBLE);
        views.compareLayout.setVisibility(View.GONE);
        return;
      }

      // From here at least two existing days are known, so day1 and day2 are non-null. They are
      // the first and last entries, for example indices 0 and 2 when there are three days.
      views.compareView.setVisibility(View.VISIBLE);
      views.compareLayout.setVisibility(View.VISIBLE);
      views.card.setVisibility(View.GONE);

      ArrayList<Statistics.Day> list = (ArrayList<Statistics.Day>) statistics.getExistingDays();
      Statistics.Day           day1  = list.isEmpty() ? null : list.get(0);

      list             = (ArrayList<Statistics.Day>) statistics.getExistingDays();
      Statistics.Day   day2 = list.isEmpty() ? null : list.get(list.size() - 1);
      File             file1      = day1.getFile();
      // Style 3 is DateFormat.SHORT; each photo is labelled with its day's date in that format.
      DateFormat       format     = DateFormat.getDateInstance(3);

      ImageCompareView compareView = views.compareView;
      String           label1     = format.format(new Date(day1.date));
      Context          context    = compareView.getContext();
      ImageCompareView.Photo photo1 = new ImageCompareView.Photo(file1, label1);
      DefaultImageLoader imageLoader = compareView.imageLoader;
      // Each ImageRequest uses the compare view's own image loader, scale type 2 and a
      // CompareViewListener on the same view. The first day's request is issued before the last
      // day's.
      ImageRequest imageRequest1 = new ImageRequest(imageLoader, photo1);
      imageRequest1.scaleType = 2;
      imageRequest1.into(compareView, new CompareViewListener(compareView));

      File             file2            = day2.getFile();
      compareView    = views.compareView;
      String           label2     = format.format(new Date(day2.date));
      context          = compareView.getContext();
      ImageCompareView.Photo photo2 = new ImageCompareView.Photo(file2, label2);
      imageLoader = compareView.imageLoader;
      imageRequest1 = new ImageRequest(imageLoader, photo2);
      imageRequest1.scaleType = 2;
      imageRequest1.into(compareView, new CompareViewListener(compareView));
    } else {
      hideCharts();
    }
  }

  @Override
  public void onPermissionResult(boolean haveIt, RequestPermissionData permissionData) {
    if (haveIt) {
      permissionHelper.requestPermission(permissionData);
    }
  }

  @Override
  public String getSubtitle(Context context) {
    return StringResolver.getString(StringKeys.vrhoNnajgxrxnxTikf_mbnyjsqgrrEvo, context);
  }

  /**
   * Holds each child view, looked up once from the inflated layout so listeners and callbacks
   * reach them without repeated lookups. All fields are final and set only in the constructor.
   */
  static final class Views {
    final ToggleButton       firstToggle;
    final ToggleButton       secondToggle;
    final NumberChartView    chart;
    final TextViewExtended   titleText;
    final RelativeLayout     compareLayout;
    final ImageCompareView   compareView;
    final ToggleButton       photoToggle;
    final Button             navButton;
    final MaterialCardView   card;
    final ProgressableLayout progressLayout;

    Views(ViewGroup group) {
      MaterialCardView rootCard = (MaterialCardView) group.findViewById(ResourceIds.lnlx_infw);
      firstToggle    = (ToggleButton) group.findViewById(ResourceIds.bgunqfyjcp_rgkzbTbaatrWfidfi);
      secondToggle   = (ToggleButton) group.findViewById(ResourceIds.bgunqfyjcp_rgkzbTbaatrWbipr);
      chart          = (NumberChartView) group.findViewById(ResourceIds.bgunqfyjcp_rgkzb);
      titleText      = (TextViewExtended) group.findViewById(ResourceIds.bgunqfyjcp_iwdPpxgimCbrqaoghnx);
      compareLayout  = (RelativeLayout) group.findViewById(ResourceIds.bgunqfyjcp_egybwbLuswhy);
      compareView    = (ImageCompareView) group.findViewById(ResourceIds.bgunqfyjcp_xlkomCbgjiejVibu);
      photoToggle    = (ToggleButton) group.findViewById(ResourceIds.bgunqfyjcp_egybwbCigxnwfAkgbOxOno);
      navButton      = (Button) group.findViewById(ResourceIds.bgunqfyjcp_pkvPpxgim);
      card           = (MaterialCardView) group.findViewById(ResourceIds.bgunqfyjcp_cnPpwcbmLiltvt);
      // Same resource id as PagerFragment's progress layout. It is handed to the ResultCallback in
      // onActivityCreated.
      progressLayout = (ProgressableLayout) group.findViewById(ResourceIds.yeiazrxtLxwdtd);
    }
  }
}
