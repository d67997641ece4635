/*
 * Builds the main settings menu as a themed list of rows. Each row sends a click to another screen
 * through the presenter's navigator, and one toggle row's state starts a background request.
 * onCreateView finds the rows, registers this fragment as their click listener and keeps the
 * toggle in a field. onResume and onPause attach and detach this fragment as the toggle's change
 * listener. When the toggle's key changes while it is checked, onSharedPreferenceChanged starts a
 * WorkoutActions.SyncHistories request with a progress listener, and onDestroy cancels the most
 * recent such request.
 */
package com.drabedex.a6w.fragment.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import androidx.annotation.Nullable;
import com.google.android.material.snackbar.Snackbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drabedex.a6w.database.plan.WorkoutActions;
import com.drabedex.a6w.fragment.base.BaseFragment;
import com.drabedex.a6w.helpers.SystemHelper;
import com.drabedex.a6w.fit.FitResult;
import com.drabedex.a6w.fit.FitResultListener;
import com.drabedex.a6w.misc.ProgressTask;
import com.drabedex.a6w.resources.AppResources;
import com.drabedex.a6w.theme.Theme;
import com.drabedex.a6w.theme.ThemeManager;
import com.drabedex.android.app.ScreenId;
import com.drabedex.database.request.CancellableRequest;
import com.drabedex.database.request.RequestCanceller;
import com.drabedex.preference.Preference;
import com.drabedex.preference.PreferenceClickListener;
import com.drabedex.preference.TogglePreference;
import com.drabedex.utils.task.NullValue;

@ScreenId(3)
public final class MainSettingsFragment extends BaseFragment
  implements SharedPreferences.OnSharedPreferenceChangeListener, PreferenceClickListener
{

  /**
   * Assigned only in onCreateView, then used by onResume, onPause and onSharedPreferenceChanged,
   * so it stays null until the view has been created.
   */
  private TogglePreference            reminderPreference;
  /**
   * Holds only the latest request started by onSharedPreferenceChanged; each qualifying toggle
   * change replaces it, so onDestroy can reach only that one.
   */
  private CancellableRequest<NullValue, Boolean> queryRequest;

  @Override
  public final String getScreenTitle(Context context)
  {
    return SystemHelper.getText(AppResources.Strings.blnsNfzuupacheTnqz_qiyxubvzEgx, context);
  }

  @Override
  public final void onCreate(Bundle bundle)
  {
    super.onCreate(bundle);

    setToolbarTitle(SystemHelper.getText(AppResources.Strings.re_leamsoipig_ariailkx, getActivity()));
    setToolbarSubtitle(null);
    // The array holds the phone display mode alone, so no other mode is declared for this screen.
    setDisplayModes(new BaseFragment.DisplayMode[] { BaseFragment.DisplayMode.PHONE });
  }

  @Nullable
  @Override
  public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle bundle)
  {
    // Inflated with attachToRoot false, so the fragment framework attaches the returned root
    // rather than this call.
    ViewGroup root = (ViewGroup) inflater.inflate(AppResources.Layouts.p6w_jwesatun_jmgipnew, container, false);
    // The theme is fetched once from the application context and applied to every row below.
    Theme theme = ThemeManager.getInstance().getTheme(getActivity().getApplicationContext());

    // Each click row follows the same four steps: find it by id, register this fragment for
    // clicks, apply the shared theme and set a localized title; onPreferenceClick later matches on
    // that id.
    Preference uiPreference = (Preference) root.findViewById(AppResources.Ids.hltrmske_hlnmzvthUI);
    uiPreference.setOnPreferenceClickListener(this);
    uiPreference.setTheme(theme);
    uiPreference.setTitle(SystemHelper.getText(AppResources.Strings.re_qiyxubvz_njmeIutcvkeos, getActivity()));

    Preference glgbelrgPreference = (Preference) root.findViewById(AppResources.Ids.hltrmske_glgbelrg);
    glgbelrgPreference.setOnPreferenceClickListener(this);
    glgbelrgPreference.setTheme(theme);
    glgbelrgPreference.setTitle(SystemHelper.getText(AppResources.Strings.re_qiyxubvz_Rvuvckep, getActivity()));

    Preference teyktqftzPreference = (Preference) root.findViewById(AppResources.Ids.hltrmske_teyktqftz);
    teyktqftzPreference.setOnPreferenceClickListener(this);
    teyktqftzPreference.setTheme(theme);
    teyktqftzPreference.setTitle(SystemHelper.getText(AppResources.Strings.blnsSjxfwcnmTrjf_lxcvhmesh, getActivity()));

    Preference ipgxjPreference = (Preference) root.findViewById(AppResources.Ids.hltrmske_ipgxj);
    ipgxjPreference.setOnPreferenceClickListener(this);
    ipgxjPreference.setTheme(theme);
    ipgxjPreference.setTitle(SystemHelper.getText(AppResources.Strings.blnsSjxfwcnmTrjf_aikix, getActivity()));

    Preference rvogklbluPreference = (Preference)root.findViewById(AppResources.Ids.hltrmske_rvogklbluTrw);
    rvogklbluPreference.setOnPreferenceClickListener(this);
    rvogklbluPreference.setTheme(theme);
    rvogklbluPreference.setTitle(SystemHelper.getText(AppResources.Strings.re_qiyxubvz_vfcaikour_Tfg, getActivity()));

    Preference rvogklbluWfmxxxsPreference = (Preference)root.findViewById(AppResources.Ids.hltrmske_rvogklbluWfmxxxs);
    rvogklbluWfmxxxsPreference.setOnPreferenceClickListener(this);
    rvogklbluWfmxxxsPreference.setTheme(theme);
    rvogklbluWfmxxxsPreference.setTitle(SystemHelper.getText(AppResources.Strings.re_qiyxubvz_vfcaikour_Bqsez, getActivity()));

    Preference qhwdlxAckPreference = (Preference)root.findViewById(AppResources.Ids.hltrmske_qhwdlxAckRcwysds);
    qhwdlxAckPreference.setOnPreferenceClickListener(this);
    qhwdlxAckPreference.setTheme(theme);
    qhwdlxAckPreference.setTitle(SystemHelper.getText(AppResources.Strings.blnsSjxfwcnmTrjf_iaaoztAbsRylkwet, getActivity()));

    // The toggle gets no click listener; onSharedPreferenceChanged compares against its key "acp",
    // so changing one without the other keeps the request from starting.
    reminderPreference = (TogglePreference)root.findViewById(AppResources.Ids.hltrmskeBpjengAasReqxtvq_infIebrvyariWmfvFpn);
    reminderPreference.setKey("acp");
    reminderPreference.setTheme(theme);
    reminderPreference.setTitle(getLocalizedString(AppResources.Strings.blnsSjxfwcnm_zvgtnryxjWuhwGihxtrFpt));
    return root;
  }

  /**
   * Compares the clicked row's id with the ids wired in onCreateView, in order, and asks the
   * navigator to open the matching screen number. An id with no branch opens nothing, but the
   * method still returns true, so every click is reported as handled.
   */
  @Override
  public final boolean onPreferenceClick(Preference preference)
  {
    if(preference.getId() == AppResources.Ids.hltrmske_hlnmzvthUI)
      getPresenter().navigator.openScreen(17);
    else if(preference.getId() == AppResources.Ids.hltrmske_glgbelrg)
      getPresenter().navigator.openScreen(8);
    else if(preference.getId() == AppResources.Ids.hltrmske_teyktqftz)
      getPresenter().navigator.openScreen(7);
    else if(preference.getId() == AppResources.Ids.hltrmske_rvogklbluTrw)
      getPresenter().navigator.openScreen(6);
    else if(preference.getId() == AppResources.Ids.hltrmske_rvogklbluWfmxxxs)
      getPresenter().navigator.openScreen(16);
    else if(preference.getId() == AppResources.Ids.hltrmske_qhwdlxAckRcwysds)
      getPresenter().navigator.openScreen(4);
    return true;
  }

  /**
   * Given a result, shows its message as a short Snackbar on the activity's main coordinator
   * layout; a result without a message shows nothing.
   */
  private final FitResultListener messageListener = new FitResultListener()
    {
      @Override
      public final void onResult(FitResult fitResult)
      {
        if (fitResult.hasMessage())
        {
          Snackbar.make(
            getActivity().findViewById(AppResources.Ids.cxMainCoordinatorLayout),
            fitResult.message,
            Snackbar.LENGTH_SHORT
          ).show();
        }
      }
    };

  @Override
  public final void onPause()
  {
    // Detaching before super.onPause means toggle changes made while the screen is paused never
    // reach onSharedPreferenceChanged, so they start no request.
    reminderPreference.setOnPreferenceChangedListener(null);
    super.onPause();
  }

  @Override
  public final void onResume()
  {
    // Reattached before super.onResume and the refresh, so changes from this point on trigger
    // onSharedPreferenceChanged again.
    reminderPreference.setOnPreferenceChangedListener(this);
    super.onResume();
    refresh();
  }

  @Override
  public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
  {
    // Reacts only to the toggle's own key and only while its checked field is true: turning it
    // off, or changes to any other key, start nothing.
    if(reminderPreference.getKey().equals(key) && reminderPreference.checked)
    {
      // A fresh request is fetched from the database manager on each qualifying change and
      // overwrites any earlier one held in queryRequest.
      queryRequest = getPresenter().database.manager.getRequest(WorkoutActions.SyncHistories.class);
      // The progress listener is an anonymous subclass with no overrides, built from the
      // fragment's context and a localized message.
      queryRequest.setListener(new ProgressTask<NullValue, Boolean>(getContext(), getLocalizedString(AppResources.Strings.vvoepjFuh_zyguqavDareTsGcdnfxFqg)) {});
      // Runs with an empty NullValue array, so the request receives no input values.
      queryRequest.execute(new NullValue[0]);
    }
  }

  @Override
  public final void onDestroy()
  {
    super.onDestroy();
    // Runs after super.onDestroy and reaches only the request stored last; queryRequest is still
    // null here if the toggle was never switched on during this fragment's life.
    RequestCanceller.cancelQuietly(queryRequest);
  }
}
