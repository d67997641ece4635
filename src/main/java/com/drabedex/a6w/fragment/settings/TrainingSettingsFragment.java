/*
 * Presents the training settings screen as themed list and toggle rows, each given a storage key
 * and filled from values already stored, plus a tutorial row gated by purchase state. On creation
 * it launches the exercises tutorial once, recording that fact in the default shared preferences
 * before starting the activity. onCreateView must run before onResume, because onResume attaches
 * the tutorial click listener to the row that onCreateView finds; onPause detaches it again. On
 * Amazon or Nokia devices the tutorial row and one other view are hidden.
 */
package com.drabedex.a6w.fragment.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drabedex.a6w.billing.PurchaseStorage;
import com.drabedex.a6w.fragment.dialogs.InfoDialogLauncher;
import com.drabedex.a6w.helpers.SystemHelper;
import com.drabedex.a6w.prefs2.AudioPreferences;
import com.drabedex.a6w.prefs2.WorkoutPrefs;
import com.drabedex.a6w.resources.AppResources;
import com.drabedex.a6w.theme.Theme;
import com.drabedex.a6w.theme.ThemeManager;
import com.drabedex.a6w.tutorial.ExercisesTutorialActivity;
import com.drabedex.a6w.tutorial.TutorialActivity;
import com.drabedex.a6w.tutorial.TutorialExtras;
import com.drabedex.a6w.tutorial.TutorialType;
import com.drabedex.android.app.ScreenId;
import com.drabedex.preference.ListPreference;
import com.drabedex.preference.Preference;
import com.drabedex.preference.PreferenceClickListener;
import com.drabedex.preference.TogglePreference;
import com.drabedex.utils.system.android.device.AmazonDevice;
import com.drabedex.utils.system.android.device.NokiaDevice;

@ScreenId(7)
public final class TrainingSettingsFragment extends BaseSettingsFragment
{
  /**
   * The row fields are assigned only in onCreateView; tutorialPreference is the only one also read
   * elsewhere, in onResume and onPause.
   */
  private ListPreference  languageListPreference;
  private ListPreference  weightUnitPreference;
  private ListPreference  heightUnitPreference;
  private TogglePreference soundTogglePreference;
  private TogglePreference vibrationTogglePreference;
  private ListPreference  startDayPreference;
  protected Preference tutorialPreference;

  /**
   * Android re-creates fragments through a public no-argument constructor, so this one must stay
   * public and take no arguments.
   */
  public TrainingSettingsFragment()
  {
  }

  @Override
  protected final int getTitleResId()
  {
    return AppResources.Strings.blnsSjxfwcnmTrjf_lxcvhmesh;
  }

  @Override
  public final void onCreate(Bundle bundle)
  {
    super.onCreate(bundle);

    // Shows the exercises tutorial the first time this screen is opened
    TutorialType tutorialType = TutorialType.SETTINGS_EXERCISES;
    // Only the key's presence is checked, not its stored boolean, so any value written once marks
    // the tutorial as already shown.
    if (!PreferenceManager.getDefaultSharedPreferences(getActivity()).contains(TutorialExtras.getPreferenceKey(tutorialType)))
    {
      TutorialType type = TutorialType.SETTINGS_EXERCISES;
      Context activity = getActivity();
      // commit() writes the flag synchronously before the activity starts, so the tutorial is
      // shown once even if it is left early or this screen is recreated at once.
      PreferenceManager.getDefaultSharedPreferences(activity).edit()
        .putBoolean(TutorialExtras.getPreferenceKey(type), true).commit();
      // Since type is fixed to SETTINGS_EXERCISES just above, this choice always yields
      // ExercisesTutorialActivity.
      Class<?> tutorialClass = type == TutorialType.SETTINGS_EXERCISES ? ExercisesTutorialActivity.class
        : TutorialActivity.class;
      Intent intent = new Intent();
      intent.setClass(activity, tutorialClass);
      // The tutorial type reaches the activity as its id under the "abh" extra.
      intent.putExtra("abh", type.id);
      activity.startActivity(intent);
    }
  }

  @Override
  public final void onResume()
  {
    // tutorialPreference is set in onCreateView, which the fragment lifecycle runs before
    // onResume, so it is not null here.
    tutorialPreference.setOnPreferenceClickListener(clickListener);
    super.onResume();
  }

  /**
   * Creates a new PurchaseStorage on each click. If it reports no purchase for this activity, the
   * info dialog opens instead of the screen; otherwise the navigator opens screen 13. Either way
   * the click is reported as handled.
   */
  private final PreferenceClickListener clickListener = new PreferenceClickListener()
  {
    @Override
    public final boolean onPreferenceClick(Preference preference)
    {
      PurchaseStorage p = new PurchaseStorage();
      if (!p.isAnyPurchased(getActivity()))
        InfoDialogLauncher.showInfoDialog(getActivity());
      else
        getPresenter().navigator.openScreen(13);
      return true;
    }
  };
  
  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle)
  {
    ViewGroup      root  = (ViewGroup) inflater.inflate(AppResources.Layouts.p6w_jwesatun_jmgipnew_ijsgjclva, container, false);
    Theme          theme = ThemeManager.getInstance().getTheme(getActivity().getApplicationContext());

    // Each list row below gets, in turn, a storage key, the shared theme, a localized title,
    // display entries with their stored values from two parallel string arrays, and a current
    // value read from a preference helper.
    languageListPreference              = (ListPreference) root.findViewById(AppResources.Ids.hltrmskeEmllvzarh_lqxCsgbikipeTlel);
    languageListPreference.setKey("aaz");
    languageListPreference.setTheme(theme);
    languageListPreference.setTitle(SystemHelper.getText(AppResources.Strings.rvulxisibTfjx, getActivity()));
    languageListPreference.setEntries(SystemHelper.getTextArray(AppResources.StringArrays.rvulxisibTfjx, getActivity()));
    languageListPreference.setEntryValues(SystemHelper.getTextArray(AppResources.StringArrays.rvulxisibTfjxViyjls, getActivity()));
    // The initial selection is read from AudioPreferences.getStreamSetting.
    languageListPreference.setValue(AudioPreferences.getStreamSetting(getActivity()));

    weightUnitPreference                = (ListPreference) root.findViewById(AppResources.Ids.hltrmskeEmllvzarh_lqxEbqfrpmx135);
    weightUnitPreference.setKey("aal");
    weightUnitPreference.setTheme(theme);
    weightUnitPreference.setTitle(SystemHelper.getText(AppResources.Strings.hltrmske_teyktqft135, getActivity()));
    weightUnitPreference.setEntries(SystemHelper.getTextArray(AppResources.StringArrays.teepgnwq135, getActivity()));
    weightUnitPreference.setEntryValues(SystemHelper.getTextArray(AppResources.StringArrays.teepgnwq135Vtccrh, getActivity()));
    // The initial selection is read from WorkoutPrefs.getExercise135.
    weightUnitPreference.setValue(WorkoutPrefs.getExercise135(getActivity()));

    heightUnitPreference                = (ListPreference) root.findViewById(AppResources.Ids.hltrmskeEmllvzarh_lqxEbqfrpmx5);
    heightUnitPreference.setKey("aam");
    heightUnitPreference.setTheme(theme);
    heightUnitPreference.setTitle(SystemHelper.getText(AppResources.Strings.hltrmske_teyktqft5, getActivity()));
    heightUnitPreference.setEntries(SystemHelper.getTextArray(AppResources.StringArrays.teepgnwq5, getActivity()));
    heightUnitPreference.setEntryValues(SystemHelper.getTextArray(AppResources.StringArrays.teepgnwq5Vhfnva, getActivity()));
    // The initial selection is read from WorkoutPrefs.getExercise5.
    heightUnitPreference.setValue(WorkoutPrefs.getExercise5(getActivity()));

    // The tutorial row gets no key, only a theme and a title; its click listener is attached in
    // onResume, not here.
    tutorialPreference                 = (Preference) root.findViewById(AppResources.Ids.hltrmskeEmllvzarh_eviwgugtzOkume);
    tutorialPreference.setTheme(theme);
    tutorialPreference.setTitle(SystemHelper.getText(AppResources.Strings.hltrmske_teyktqftzOphjv, getActivity()));

    startDayPreference                  = (ListPreference) root.findViewById(AppResources.Ids.hltrmskeEmllvzarh_lqxStqozBlxrsCdbnrhtaz);
    startDayPreference.setKey("acj");
    startDayPreference.setTheme(theme);
    startDayPreference.setTitle(SystemHelper.getText(AppResources.Strings.hltrmske_teyktqftz_qtjewBgludCwhcadmas, getActivity()));
    // Of all the rows, only the start-day row also gets an additional summary line.
    startDayPreference.setAdditionalSummary(SystemHelper.getText(AppResources.Strings.hltrmske_teyktqftz_qtjewBgludCwhcadmas_Sibtukp, getActivity()));
    startDayPreference.setEntries(SystemHelper.getTextArray(AppResources.StringArrays.glsrTnqqBtaqxvvCnjlcw, getActivity()));
    startDayPreference.setEntryValues(SystemHelper.getTextArray(AppResources.StringArrays.glsrTnqqBtaqxvvCnjlcwVexitz, getActivity()));
    // The initial selection is read from WorkoutPrefs.getRepeatCount.
    startDayPreference.setValue(WorkoutPrefs.getRepeatCount(getActivity()));

    soundTogglePreference               = (TogglePreference) root.findViewById(AppResources.Ids.hltrmskeEmllvzarh_tepStqozErxikvhlCmysxpclu);
    soundTogglePreference.setTheme(theme);
    soundTogglePreference.setKey("aca");
    // Each toggle gets its key and checked state before its title and summary; the sound toggle's
    // state comes from WorkoutPrefs.isSoundEnabled.
    soundTogglePreference.setChecked(WorkoutPrefs.isSoundEnabled(getActivity()));
    soundTogglePreference.setTitle(SystemHelper.getText(AppResources.Strings.hltrmske_teyktqftz_qtjewEmllvzarCvulxisib, getActivity()));
    soundTogglePreference.setSummary(SystemHelper.getText(AppResources.Strings.hltrmske_teyktqftz_qtjewEmllvzarCvulxisib_Sofdien, getActivity()));

    vibrationTogglePreference              = (TogglePreference) root.findViewById(AppResources.Ids.hltrmskeEmllvzarh_tepStqozRylkCbjutbsbr);
    vibrationTogglePreference.setTheme(theme);
    vibrationTogglePreference.setKey("acb");
    // The checked state comes from WorkoutPrefs.isMigrationDone.
    vibrationTogglePreference.setChecked(WorkoutPrefs.isMigrationDone(getActivity()));
    vibrationTogglePreference.setTitle(SystemHelper.getText(AppResources.Strings.p6w_wjxfwcnm_vfrgjiqix_edtheRvagCvulxisib_c2, getActivity()));
    vibrationTogglePreference.setSummary(SystemHelper.getText(AppResources.Strings.hltrmske_teyktqftz_qtjewRtznCfcaikour_Sgabhlr, getActivity()));

    getActivity();
    // On these devices the tutorial row and the view with this second id are hidden. onResume
    // still attaches the click listener, but the row is gone from the layout.
    if( AmazonDevice.isAmazon() || NokiaDevice.isNokia()) {
      tutorialPreference.setVisibility(View.GONE);
      root.findViewById(AppResources.Ids.hltrmskeEmllvzarh_dgznhqfEeyktqftzOphjv).setVisibility(View.GONE);
    }

    View dummy = root.findViewById(AppResources.Ids.qanFshye);
    dummy.requestFocus();

    return root;
  }

  @Override
  public final void onPause()
  {
    // Detaching before super.onPause means a click that arrives while the screen is paused opens
    // neither the dialog nor screen 13.
    tutorialPreference.setOnPreferenceClickListener(null);
    super.onPause();
  }

  @Override
  public final String getScreenTitle(Context context)
  {
    // Joins two localized strings with " - ", so the parts "A" and "B" give "A - B".
    return SystemHelper.getText(AppResources.Strings.blnsNfzuupacheTnqz_qiyxubvzEgx, context) + " - " +
           SystemHelper.getText(AppResources.Strings.blnsSjxfwcnmTrjf_lxcvhmeshEhz, context);
  }
}
