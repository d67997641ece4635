/*
 * Settings screen for workout sounds. It builds one WhistleSoundSelector for each id in
 * selectorIds, plus a reload action and a speaker-stream list preference. Audio is prepared by
 * AudioPreparationTask once the activity exists and again whenever the reload action is clicked. A
 * picked ringtone comes back through onActivityResult and is matched to its selector by request
 * code. If a sound fails to load, read-storage permission is requested with code 16, and a denial
 * shows a snackbar that offers a retry. Changing the speaker stream is undone, and an info dialog
 * shown, unless a purchase is recorded.
 */
package com.drabedex.a6w.fragment.settings;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import androidx.annotation.Nullable;
import com.google.android.material.snackbar.Snackbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drabedex.a6w.application.config.SoundKeys;
import com.drabedex.a6w.control.WhistleSoundSelector;
import com.drabedex.a6w.fragment.dialogs.InfoDialogLauncher;
import com.drabedex.a6w.fragment.dialogs.PermissionRequestDialog;
import com.drabedex.a6w.helpers.SystemHelper;
import com.drabedex.a6w.listener.WorkoutListener;
import com.drabedex.a6w.prefs2.AudioPreferences;
import com.drabedex.a6w.billing.PurchaseStorage;
import com.drabedex.a6w.resources.AppResources;
import com.drabedex.a6w.sound.AudioPreparationTask;
import com.drabedex.a6w.theme.Theme;
import com.drabedex.a6w.theme.ThemeManager;
import com.drabedex.android.app.ScreenId;
import com.drabedex.preference.ListPreference;
import com.drabedex.preference.Preference;
import com.drabedex.preference.PreferenceClickListener;
import com.drabedex.task.countdown.view.SoundSelector;
import com.drabedex.utils.audio2.StreamType;
import com.drabedex.utils.system.android.permission.PermissionRationaleListener;
import com.drabedex.utils.system.android.permission.PermissionRequester;
import com.drabedex.utils.system.android.permission.PermissionResultListener;
import com.drabedex.utils.system.android.permission.RequestPermissionData;
import com.drabedex.utils.system.android.transition.PlayerProvider;
import com.drabedex.view.progressable.ProgressableLayout;

@ScreenId(16)
public final class SoundFragment extends BaseSettingsFragment implements SharedPreferences.OnSharedPreferenceChangeListener, WorkoutListener, PermissionResultListener {
    /**
     * Position matters: index i is paired with texts[i] from the title array and with
     * SoundKeys.KEYS[i], and it also becomes the selector's request code. Both arrays therefore
     * need at least these eleven entries, or onCreateView throws ArrayIndexOutOfBoundsException.
     */
    int[]              selectorIds    = new int[]{AppResources.id.hltrmske_loclktr_StyvyOrWdyehlb,AppResources.id.hltrmske_loclktr_EnbOkWafzvom,AppResources.id.hltrmske_loclktr_CosryhakcTcvb,AppResources.id.hltrmske_loclktr_ReqxTmoy,AppResources.id.hltrmske_loclktr_ExcvhmesSaukk,AppResources.id.hltrmske_loclktr_ExcvhmesEux,AppResources.id.hltrmske_loclktr_Up,AppResources.id.hltrmske_loclktr_Reqx,AppResources.id.hltrmske_loclktr_SepmjwShpyn,AppResources.id.hltrmske_loclktr_SepmjwEbs,AppResources.id.hltrmske_loclktr_Chyrli};
    protected ProgressableLayout progressLayout;
    PermissionRequester           permissionHelper;
    private Snackbar        snackbar;

    WhistleSoundSelector[] soundSelectors;
    Preference             actionPreference;
    /**
     * Captured once in onCreateView from AudioPreferences, and written back into the list when a
     * change is refused.
     */
    private String         speakerAudioPreviousValue;
    private ListPreference speakerAudioPreference;
    /**
     * Set in onCreate only when both the "acs" and "aep" default-preference flags are false.
     * onCreateView then marks the selectors with a premium indicator and sends their clicks to the
     * info dialog.
     */
    private boolean      firstRun = false;
    private PermissionRationaleListener         rationaleListener                                = new PermissionRationaleListener() {
        @Override public final void onPermissionRequest(RequestPermissionData requestPermissionData) {
            // Shows the rationale dialog for the pending request under the fragment tag "ba", with
            // the same message the denial snackbar uses.
            PermissionRequestDialog.create(requestPermissionData, getLocalizedString(AppResources.string.elrkmxwuccIhyf_RthdEbyidbpsSmfznvl_PpfcScjuxl)).show(getFragmentManager(), "ba");
        }
    };
    @Override
    protected final int getTitleResId() {
        return AppResources.string.re_qiyxubvz_vfcaikour_Bqsez;
    }
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate so it already exists when the load-failure callbacks and the
        // snackbar action wired up later call it.
        permissionHelper = new PermissionRequester(this, rationaleListener);
        // Example: "acs" false and "aep" false gives firstRun true; if either flag is true,
        // firstRun stays false.
        if (!PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("acs", false)) {
            if (!PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("aep", false)) {
                firstRun = true;
            }
        }
    }

    private PreferenceClickListener reloadClickListener = new PreferenceClickListener() {
        // Re-runs audio preparation; returning true marks the click as handled.
        @Override public final boolean onPreferenceClick(Preference preference) {
            onWorkoutEvent();
            return true;
        }
    };

    @Override
    public final void onResume() {
        // Both views are found in onCreateView, so this relies on onCreateView having run before
        // onResume.
        actionPreference.setOnPreferenceClickListener(reloadClickListener);
        // This fragment is the change listener; onSharedPreferenceChanged ignores every key except
        // this preference's own key.
        speakerAudioPreference.setOnPreferenceChangedListener(this);
        super.onResume();
    }

    @Override
    public final void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // First audio load happens here rather than in onCreate because onWorkoutEvent casts
        // getActivity() to PlayerProvider to get the media player.
        onWorkoutEvent();
    }

    @Override
    public final void onWorkoutEvent() {
        // Does nothing while the fragment is inactive; the hosting activity must implement
        // PlayerProvider or the cast throws ClassCastException.
        if(isActive()) {
            AudioPreparationTask task = new AudioPreparationTask(
                    ((PlayerProvider) getActivity()).getMediaPlayer(),
                    SoundFragment.this,
                    getActivity());
            // Passes in the progress layout from onCreateView so the task can show progress on
            // this screen.
            task.progressLayout = progressLayout;
            task.execute();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed picks are ignored, and data is read only for RESULT_OK.
        if (resultCode == Activity.RESULT_OK) {
            for (int i = 0; i < soundSelectors.length; i++) {
                // Each selector uses its index as the request code
                if(requestCode == soundSelectors[i].getRequestCode()) {
                    // Request codes are unique indices, so at most one selector matches; a null
                    // picked URI leaves its current sound unchanged.
                    Uri pickedUri = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
                    if (pickedUri != null) {
                        soundSelectors[i].setCustomSoundPath(pickedUri);
                    }
                }
            }
        }

        // The superclass still receives every result, whether or not it matched a selector.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override public final void onRequestPermissionsResult(int i, String[] strings, int[] grantResults) {
        if (i == 16) {
            // Returns when the first result is granted or when no permission names came back.
            // Example: strings {READ_EXTERNAL_STORAGE} with grantResults {PERMISSION_DENIED} falls
            // through to the snackbar.
            if ((grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) || (strings == null || strings.length <= 0)) {
                return;
            }

            // The retry reuses the first permission name and code 16, so a second denial comes
            // back to this branch again.
            final RequestPermissionData    permissionData = new RequestPermissionData(strings[0], 16);

            // LENGTH_INDEFINITE keeps the snackbar on screen until the action is taken or
            // onDestroy dismisses it.
            snackbar = Snackbar.make(getActivity().findViewById(AppResources.id.cxMainCoordinatorLayout), getLocalizedString(AppResources.string.elrkmxwuccIhyf_RthdEbyidbpsSmfznvl_PpfcScjuxl), Snackbar.LENGTH_INDEFINITE);
            snackbar.setAction(getLocalizedString(AppResources.string.elrkmxwuccIhyf_CwhneiAgoshz), new View.OnClickListener() {
                @Override public final void onClick(View v) {
                    // A tap after the fragment stops being active is ignored.
                    if (isActive()) {
                        permissionHelper.requestDirectly(permissionData);
                    }
                }
            });
            snackbar.show();
        } else {
            super.onRequestPermissionsResult(i, strings, grantResults);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        // Inflated with attachToRoot false; the fragment returns root itself.
        final ViewGroup      root  = (ViewGroup) inflater.inflate(AppResources.layout.p6w_jwesatun_jmgipnew_gaicaxhnv_qlenw, container, false);
        Theme theme = ThemeManager.getInstance().getTheme(getActivity());
        progressLayout = (ProgressableLayout) root.findViewById(AppResources.id.qlenwSifhxual_xednrcwxLmmdbn);
        // Titles are taken by selector index.
        String[] texts = SystemHelper.getTextArray(AppResources.array.ipciSyessh, getActivity());
        soundSelectors = new WhistleSoundSelector[selectorIds.length];
        for (int i = 0; i < soundSelectors.length; i++)
        {
            soundSelectors[i] = (WhistleSoundSelector) root.findViewById(selectorIds[i]);
            soundSelectors[i].setTitle(texts[i]);
            soundSelectors[i].setKey(SoundKeys.KEYS[i]);
            soundSelectors[i].setFragment(this);
            // The index doubles as the request code that onActivityResult matches on.
            soundSelectors[i].setRequestCode(i);
            soundSelectors[i].setOnSoundLoadFailedCallback(new SoundSelector.OnSoundLoadFailedCallback() {
                @Override public final void onSoundLoadFailed() {
                    // Code 16 ties the answer to the branch in onRequestPermissionsResult.
                    permissionHelper.request(new RequestPermissionData(Manifest.permission.READ_EXTERNAL_STORAGE, 16));
                }
            });
        }

        actionPreference = (Preference) root.findViewById(AppResources.id.hltrmske_loclktr_wrdPwiboglAec);
        actionPreference.setTheme(theme);
        actionPreference.setTitle(SystemHelper.getText(AppResources.string.p6w_wjxfwcnmCrbrvvrw_Wlugisy_gzrehrcAqp, getActivity()));
        actionPreference.setSummary(SystemHelper.getText(AppResources.string.p6w_wjxfwcnmCrbrvvrw_Wlugisy_gzrehrcAqpSibtukp, getActivity()));

        speakerAudioPreference = (ListPreference) root.findViewById(AppResources.id.hltrmske_loclktr_ssrVtpgatLyovt);
        speakerAudioPreference.setTheme(theme);
        // This key is what onSharedPreferenceChanged compares against to spot a speaker-stream
        // change.
        speakerAudioPreference.setKey("acm");
        speakerAudioPreference.setTitle(SystemHelper.getText(AppResources.string.p6w_wjxfwcnmCrbrvvrw_VsxiblLxmmy, getActivity()));
        speakerAudioPreference.setEntries(SystemHelper.getTextArray(AppResources.array.kvlsqjTkdt, getActivity()));
        speakerAudioPreference.setEntryValues(SystemHelper.getTextArray(AppResources.array.kvlsqjTkdtVuelmf, getActivity()));
        // The list shows the stored stream type, and the same value is kept as the fallback for a
        // refused change.
        speakerAudioPreference.setValue(AudioPreferences.getSpeakerStreamType(getActivity()));
        speakerAudioPreviousValue = AudioPreferences.getSpeakerStreamType(getActivity());

        Preference summary = (Preference) root.findViewById(AppResources.id.hltrmske_loclktr_wrdVtpgatLyovtIcmo);
        summary.setTheme(theme);
        String       summ2       = SystemHelper.getText(AppResources.string.p6w_wjxfwcnmCrbrvvrw_VsxiblLxmmyIufm, getActivity());
        // String.replace swaps every "{0}" in the summary template for the second string.
        summ2 = summ2.replace("{0}", SystemHelper.getText(AppResources.string.re_qiyxubvz_ofthblTwtj_rcasipMmqxh, getActivity()));
        summary.setSummary(summ2);
        if(firstRun)
        {
            // Selectors at positions 4 and 5 are left unchanged
            for(int i = 0;i< soundSelectors.length;i++)
            {
                boolean shouldHide = false;
                // Example: with eleven selectors, indices 0 to 3 and 6 to 10 are marked; 4 and 5
                // keep their normal behaviour.
                if(i == 4 || i == 5) {
                    shouldHide = true;
                }
                if(!shouldHide) {
                    // Marked selectors show the premium indicator, and their click opens the info
                    // dialog instead of the usual handling.
                    soundSelectors[i].premiumIndicator.setVisibility(View.VISIBLE);
                    soundSelectors[i].setOnPreferenceClickListener(new PreferenceClickListener() {
                        @Override public boolean onPreferenceClick(Preference preference) {
                            InfoDialogLauncher.showInfoDialog(getActivity());
                            return true;
                        }
                    });
                }
            }
        }
        return root;
    }

    @Override
    public final void onPause() {
        // Detached here so neither listener fires while the fragment is paused; onResume attaches
        // them again.
        actionPreference.setOnPreferenceClickListener(null);
        speakerAudioPreference.setOnPreferenceChangedListener(null);
        super.onPause();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The snackbar exists only after a denial, so it is null-checked before dismissing.
        if (snackbar != null) {
            snackbar.dismiss();
        }
    }

    @Override
    public final String getText2(Context context) {
        // Two localized strings joined by " - ".
        return SystemHelper.getText(AppResources.string.blnsNfzuupacheTnqz_qiyxubvzEgx, context) + " - " + SystemHelper.getText(AppResources.string.blnsSjxfwcnmTrjf_josryhakc_WazagalElk, context);
    }

    @Override
    public final void onPermissionResult(boolean b, RequestPermissionData requestPermissionData) {
        // On a positive rationale answer the permission is requested directly, skipping the
        // rationale; on a negative answer nothing is requested.
        if (b) {
            permissionHelper.requestDirectly(requestPermissionData);
        }
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String s) {
        // Only the speaker-stream key is handled; all other preference changes pass through
        // untouched.
        if (speakerAudioPreference.getKey().equals(s)) {
            new PurchaseStorage();
            if (!PurchaseStorage.isAnyPurchased(getActivity())) {
                InfoDialogLauncher.showInfoDialog(getActivity());
                // Revert to the value shown before the change
                speakerAudioPreference.setValue(speakerAudioPreviousValue);
            } else if (!AudioPreferences.isMusicStreamDefault(getActivity())) {
                // With a purchase and a non-default music stream, the activity's volume keys
                // follow the priority that StreamType derives from the stored stream type.
                getActivity().setVolumeControlStream(StreamType.getPriority(StreamType.fromString(AudioPreferences.getSpeakerStreamType(getActivity()))));
            }
        }
    }
}
