/*
 * Shows a chart of weight and waist values over time and a photo comparison of the first and last
 * recorded days. onCreate reads the preferred units and builds the permission requester, and
 * onCreateView binds the views. onActivityCreated then starts a statistics request. Its callback
 * fills the chart, sets up the series toggles and, when the device has a camera, calls
 * refreshContent. refreshContent asks for storage read permission before it loads photos, and
 * onRequestPermissionsResult either retries it or offers a snackbar to ask again. The loaded
 * statistics, the units and the series handles are shared between the callback and these helpers.
 */
package com.drabedex.a6w.fragment.gallery;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.Nullable;
import com.google.android.material.snackbar.Snackbar;
import androidx.cardview.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import com.drabedex.a6w.database.Statistics;
import com.drabedex.a6w.database.plan.StatisticsTask;
import com.drabedex.a6w.fragment.base.BaseFragment;
import com.drabedex.a6w.fragment.dialogs.PermissionRequestDialog;
import com.drabedex.a6w.helpers.SystemHelper;
import com.drabedex.a6w.misc.photo.PhotoCapture;
import com.drabedex.a6w.misc.units.Length;
import com.drabedex.a6w.misc.units.UnitFormatter;
import com.drabedex.a6w.misc.units.Weight;
import com.drabedex.a6w.prefs2.AppPreferences;
import com.drabedex.a6w.resources.R;
import com.drabedex.android.app.ResultCallback;
import com.drabedex.android.app.ScreenId;
import com.drabedex.database.request.CancellableRequest;
import com.drabedex.database.request.RequestCanceller;
import com.drabedex.ui.chart.ChartSeries;
import com.drabedex.ui.chart.number.NumberChartView;
import com.drabedex.ui.chart.number.PointSeries;
import com.drabedex.utils.system.android.TextViewFonts;
import com.drabedex.utils.system.android.Typefaces;
import com.drabedex.utils.system.android.permission.PermissionRationaleListener;
import com.drabedex.utils.system.android.permission.PermissionRequester;
import com.drabedex.utils.system.android.permission.PermissionResultListener;
import com.drabedex.utils.system.android.permission.RequestPermissionData;
import com.drabedex.utils.task.NullValue;
import com.drabedex.view.ImageCompareView;
import com.drabedex.view.image.ImageLoader;
import com.drabedex.view.progressable.ProgressableLayout;
import com.drabedex.view.text.TextViewExtended;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

@ScreenId(22)
public final class StatisticsChartFragment extends BaseFragment implements PermissionResultListener {
  @Override public String getText2(Context context) {
    return SystemHelper.getText(R.string.blnsNfzuupacheTnqz_qxfxugipwlEvt, context);
  }

  /**
   * Holds view references looked up once from the inflated layout, so later code reads fields
   * instead of calling findViewById again.
   */
  static final class Views {
    private CardView            chartCard;
    ToggleButton                weightToggle;
    ToggleButton                waistToggle;
    NumberChartView             chart;
    TextViewExtended            rangeLabel;
    CardView                    noDataCard;
    ProgressableLayout          progressLayout;
    RelativeLayout              chartContainer;
    ImageCompareView            compareView;
    ToggleButton                compareToggle;
    Button                      navigateButton;

    private Views(View view) {
      chartCard = view.findViewById(R.id.rhrb_amqk);
      weightToggle = view.findViewById(R.id.haarmxxuqh_warzgTvgepjWqwvon);
      waistToggle = view.findViewById(R.id.haarmxxuqh_warzgTvgepjWmwha);
      chart = view.findViewById(R.id.haarmxxuqh_warzg);
      rangeLabel = view.findViewById(R.id.haarmxxuqh_nqkPudaoqCtqbogpmhe);
      chartContainer = view.findViewById(R.id.haarmxxuqh_jafbbhLawszx);
      compareView = view.findViewById(R.id.haarmxxuqh_cfrorCvmnewiVwtd);
      compareToggle = view.findViewById(R.id.haarmxxuqh_jafbbhCoktfvqAcpgOeOsu);
      navigateButton = view.findViewById(R.id.haarmxxuqh_uecPudaoq);
      noDataCard = view.findViewById(R.id.haarmxxuqh_hhPpbivsLedsgh);
      progressLayout = view.findViewById(R.id.eyoevjweLpfink);
    }
  }

  /**
   * Set in onCreateView and null before then; onDestroy checks for null, while the other methods
   * assume it is set.
   */
  Views                                      views;
  /**
   * Handles returned by addSeries in populateChart; the toggle listeners flip their visibility, so
   * they must be set before those listeners can fire.
   */
  ChartSeries<Date, Float>                   weightSeries;
  ChartSeries<Date, Float>                   waistSeries;
  /**
   * Created in onActivityCreated and cancelled through cancelQuietly inside its own result
   * callback once the view is filled in.
   */
  private CancellableRequest<NullValue, Statistics> statisticsLoader;
  /**
   * Last loaded result; refreshContent checks it for null because the permission path can call
   * that method too.
   */
  private Statistics                         statistics;
  private Weight.WeightUnit                  weightUnit;
  /**
   * Read from the height unit preference, so waist values are shown in the same length unit as
   * height.
   */
  private Length.LengthUnit                  waistUnit;

  PermissionRequester                        permissionRequester;
  /**
   * Called by the requester when it decides a rationale is needed, and shows it as a dialog tagged
   * "ba".
   */
  private PermissionRationaleListener permissionCallback = new PermissionRationaleListener() {
    @Override public void showRationale(RequestPermissionData requestPermissionData) {
      PermissionRequestDialog permissionRequestDialog = PermissionRequestDialog.create(requestPermissionData,
                                                                                  getLocalizedString(R.string.elrkmxwuccIhyf_RthdEbyidbpsSmfznvl_LsfhPvdail));
      permissionRequestDialog.show(getFragmentManager(), "ba");
    }
  };

  @Override public View onCreateView(LayoutInflater inflater,
                                     ViewGroup container,
                                     Bundle savedInstanceState) {
    ViewGroup view = (ViewGroup) inflater.inflate(
            R.layout.p6w_jwesatun_jbnipsrmhw, container, false);
    views = new Views(view);
    return view;
  }

  @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // The request runs with no input, which is why an empty NullValue array is passed to execute
    // below.
    statisticsLoader = getPresenter2().database.requestFactory.create(StatisticsTask.class);
    statisticsLoader.setCallback(new ResultCallback(this, views.progressLayout) {
      @Override protected void onResult(Object o) {
        Statistics result = (Statistics) o;
        statistics = result;
        views.chart.getDateAxisX().dateFormat = new SimpleDateFormat("dd-MM");
        populateChart(views.chart);
        // Moves the view to the end of the axis, where the last day of the list is plotted.
        views.chart.getNavigation().scrollToEnd(false);
        // The toggle label is the series text followed by the unit name in square brackets,
        // matching the unit the values were converted to.
        final String weightSeriesName = String.format("%s [%s]",
                                                      SystemHelper.getText(R.string.lliely, getActivity()),
                                                      UnitFormatter.weightUnitName(getActivity(),
                                                                                   weightUnit));
        // The same text is used for both states, so the label does not change when the toggle is
        // switched.
        views.weightToggle.setTextOff(weightSeriesName);
        views.weightToggle.setTextOn(weightSeriesName);
        // The toggle mirrors the series' current visibility. A series that starts hidden gets an
        // unchecked, disabled toggle and cannot be turned on from here.
        boolean isActive = weightSeries.isVisible();
        views.weightToggle.setChecked(isActive);
        views.weightToggle.setEnabled(isActive);
        TextViewFonts.setFont(views.weightToggle, Typefaces.RobotoLight.getLight(getActivity()));
        // The listener is attached after setChecked, so the initial state change does not call
        // setVisible.
        views.weightToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
          @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            weightSeries.setVisible(isChecked);
          }
        });

        final String waistSeriesName = String.format("%s [%s]",
                                                     SystemHelper.getText(R.string.lhiqx,
                                                                          getActivity()),
                                                     UnitFormatter.lengthUnitName(getActivity(),
                                                                                  waistUnit));
        views.waistToggle.setTextOff(waistSeriesName);
        views.waistToggle.setTextOn(waistSeriesName);
        isActive = waistSeries.isVisible();
        views.waistToggle.setChecked(isActive);
        views.waistToggle.setEnabled(isActive);
        TextViewFonts.setFont(views.waistToggle, Typefaces.RobotoLight.getLight(getActivity()));
        views.waistToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
          @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            waistSeries.setVisible(isChecked);
          }
        });

        // Without a camera, the photo part and the chart container are hidden and no permission
        // request is made.
        if (!PhotoCapture.hasCamera(getActivity())) {
          hideContent();
        } else {
          views.compareToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
              views.compareView.setAnimating(isChecked);
            }
          });
          views.navigateButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
              // Opens screen 23, the same number StatisticsPagerFragment carries in its ScreenId
              // annotation.
              getPresenter2().navigator.openScreen(23);
            }
          });

          refreshContent();
        }

        // This is the only place the loader is cancelled, and it runs after the UI is filled in.
        RequestCanceller.cancelQuietly(statisticsLoader);
      }
    });
    statisticsLoader.execute(new NullValue[0]);
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Activity activity = getActivity();
    activity.setTitle(getLocalizedString(R.string.re_leamsoipig_agpaiqxnge));
    setSubtitle2(null);
    setDisplayModes(DisplayMode.PHONE, DisplayMode.TABLET);

    // Must exist before refreshContent runs, since every refresh goes through checkAndRequest.
    permissionRequester = new PermissionRequester(this, permissionCallback);
    weightUnit = AppPreferences.getWeightUnit(getContext());
    waistUnit = AppPreferences.getHeightUnit(getContext());
  }

  /**
   * Loads the comparison photos only when checkAndRequest returns true; otherwise it hides the
   * content. A request it starts comes back to onRequestPermissionsResult with code 15, which
   * calls this method again on a grant.
   */
  private void refreshContent() {
    if (permissionRequester.checkAndRequest(new RequestPermissionData(Manifest.permission.READ_EXTERNAL_STORAGE,
                                                                      15))) {
      // At least two existing days are needed to compare. With one day, the no-data card is shown
      // and the chart container is hidden.
      if (statistics != null && statistics.getExistingDays().size() >= 2) {
        views.compareView.setVisibility(View.VISIBLE);
        views.chartContainer.setVisibility(View.VISIBLE);
        views.noDataCard.setVisibility(View.GONE);

        Statistics.Day firstDay = null, lastDay = null;
        List<Statistics.Day> existingDays = statistics.getExistingDays();
        // Because the size is at least 2 here, both checks pass and firstDay and lastDay are
        // always set.
        if (!existingDays.isEmpty()) {
          firstDay = existingDays.get(0);
        }
        existingDays = statistics.getExistingDays();
        if (!existingDays.isEmpty()) {
          lastDay = existingDays.get(existingDays.size() - 1);
        }

        // Captions use the short date style of the default locale.
        String firstDayDescription = DateFormat.getDateInstance(DateFormat.SHORT).format(new Date(firstDay.timestamp));
        String lastDayDescription  = DateFormat.getDateInstance(DateFormat.SHORT).format(new Date(lastDay.timestamp));

        // The first and then the last entry of the list are loaded, each with its own date
        // caption.
        views.compareView.load(firstDay.getFile(), firstDayDescription);
        views.compareView.load(lastDay.getFile(), lastDayDescription);
      } else {
        views.noDataCard.setVisibility(View.VISIBLE);
        views.chartContainer.setVisibility(View.GONE);
      }
    } else {
      hideContent();
    }
  }

  /**
   * Hides the photo area, the no-data card, the chart container and the range label together.
   */
  private void hideContent() {
    views.compareView.setVisibility(View.GONE);
    views.noDataCard.setVisibility(View.GONE);
    views.chartContainer.setVisibility(View.GONE);
    views.rangeLabel.setVisibility(View.GONE);
  }

  /**
   * Adds one point per entry of statistics.days to each series. A value equal to INVALID becomes
   * null, so the date keeps its slot with no value. Other values are converted into weightUnit or
   * waistUnit first. It needs statistics and both units to be set before it is called.
   */
  private void populateChart(NumberChartView chartView) {
    PointSeries<Date, Float> weightPointSeries = new PointSeries<>(-11693826, "weight");
    PointSeries<Date, Float> waistPointSeries  = new PointSeries<>(-26347, "waist");

    List<Statistics.Day> existingDays = statistics.days;

    for (int i = 0; i < existingDays.size(); i++) {
      Statistics.Day day = existingDays.get(i);
      Date date = new Date(day.timestamp);

      Weight weight = day.weight;
      weightPointSeries.add(date, weight.equals(Weight.INVALID)
              ? null
              : weight.convertTo(weightUnit).value);

      Length waist = day.waist;
      waistPointSeries.add(date, waist.equals(Length.INVALID)
              ? null
              : waist.convertTo(waistUnit).value);
    }

    SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM");
    chartView.getDateAxisX().dateFormat = dateFormat;
    // The returned handles are stored so the toggles can show or hide each series later.
    weightSeries = chartView.addSeries(weightPointSeries);
    waistSeries = chartView.addSeries(waistPointSeries);
  }

  /**
   * Clears the activity's image loader, dismisses a pending snackbar and detaches the listeners
   * that refer back to this fragment.
   */
  @Override public void onDestroy() {
    super.onDestroy();
    ImageLoader loader = ImageLoader.getInstance(getActivity());
    if (loader != null) {
      loader.clear();
    }
    if (snackbar != null) {
      snackbar.dismiss();
    }
    if (views != null) {
      views.navigateButton.setOnClickListener(null);
      views.compareToggle.setOnCheckedChangeListener(null);
      views.waistToggle.setOnCheckedChangeListener(null);
      views.weightToggle.setOnCheckedChangeListener(null);
    }
  }

  @Override public void onStop() {
    // Stops the compare animation before the fragment is stopped.
    views.compareView.setAnimating(false);
    super.onStop();
  }

  @Override public void onRequestPermissionsResult(int requestCode,
                                                   String[] permissions,
                                                   int[] grantResults) {
    switch (requestCode) {
      // Uses the same code 15 that refreshContent and the snackbar action use for their requests.
      case 15:
        // Only the first result is checked, because each request here asks for a single
        // permission.
        if (grantResults != null && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          try {
            // Calls refreshContent again after 100 ms; an IllegalStateException from posting is
            // caught and printed.
            new Handler().postDelayed(new Runnable() {
              @Override public void run() {
                refreshContent();
              }
            }, 100);
          } catch (IllegalStateException e) {
            e.printStackTrace();
          }
        } else {
          if (permissions != null && permissions.length > 0) {
            final RequestPermissionData requestPermission = new RequestPermissionData(permissions[0],
                                                                                      15);
            // LENGTH_INDEFINITE keeps the snackbar shown until its action is used or onDestroy
            // dismisses it.
            snackbar = Snackbar.make(getActivity().findViewById(R.id.cxMainCoordinatorLayout),
                                     getLocalizedString(R.string.elrkmxwuccIhyf_RthdEbyidbpsSmfznvl_LsfhPvdail),
                                     Snackbar.LENGTH_INDEFINITE);
            snackbar.setAction(getLocalizedString(R.string.elrkmxwuccIhyf_CwhneiAgoshz),
                               new View.OnClickListener() {
                                 @Override public void onClick(View v) {
                                   // The action asks again only while the fragment is still
                                   // active.
                                   if (isActive()) {
                                     permissionRequester.request(requestPermission);
                                   }
                                 }
                               });
            snackbar.show();
          }
        }
        break;
      default:
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
  }

  /**
   * Set only when a permission is denied; onDestroy dismisses it if present.
   */
  private Snackbar snackbar;

  @Override public void onPermissionResult(boolean isFirstRequest,
                                           RequestPermissionData permissionRequest) {
    // Asks again only when isFirstRequest is true; any other result is ignored here.
    if (isFirstRequest) {
      permissionRequester.request(permissionRequest);
    }
  }
}
