/*
 * Builds the sound settings screen with eleven sound selectors, an action preference that reloads
 * sounds, and a list preference under key "acm". It loads sounds through PrefsLoadTask once the
 * activity exists. A selector's index ties it to its title, key and request code, and
 * onActivityResult uses that code to route a picked ringtone URI back to the right selector. A
 * PermissionRequester built in onCreate drives permission requests, with a dialog for the
 * rationale and an indefinite snackbar offering a retry after a denial. When the boolean "aew" is
 * false the fragment runs in legacy mode for most selectors.
 */
package app.settings3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.drabedex.a6w.control.WhistleSoundSelector;
import com.drabedex.preference.ListPreference;
import com.drabedex.preference.Preference;
import com.drabedex.preference.PreferenceActionListener;
import com.drabedex.utils.system.android.permission.RequestPermissionData;
import com.drabedex.view.progressable.ProgressableLayout;
import com.google.android.material.snackbar.Snackbar;

import app.base2.FragmentId;
import callbacks.SoundLoaderCallback;
import app.ui.PermissionDialog;
import app.media2.PlayerHolder;
import com.drabedex.utils.system.android.permission.PermissionRationaleListener;
import com.drabedex.utils.system.android.permission.PermissionRequester;
import com.drabedex.utils.system.android.permission.PermissionResultListener;
import app.prefs.AudioPrefs;
import app.settings.ProviderRegistry;
import res.R;
import app.prefs2.PrefsLoadTask;
import app.res.StringResolver;
import app.util.AppUtils;
import app.tables.TableConfig;

/**
 * Registered under fragment id 16. Besides lifecycle callbacks, it receives sound-load,
 * permission-result and shared-preference-change callbacks.
 */
@FragmentId(16)
public class SoundSettingsFragment extends TitledFragment implements SoundLoaderCallback, PermissionResultListener, SharedPreferences.OnSharedPreferenceChangeListener
{
    public WhistleSoundSelector[] soundSelectors;
    /**
     * Set only in onCreate, which runs before onCreateView reads it.
     */
    public boolean                legacyMode = false;
    public Preference             actionPreference;
    public ListPreference         soundPreference;
    /**
     * Output name captured in onCreateView; onSharedPreferenceChanged writes it back into
     * soundPreference when a change is rejected.
     */
    public String                 defaultSoundPath;
    public ProgressableLayout     progressLayout;
    public PermissionRequester    permissionHelper;
    /**
     * Stays null until a request with code 16 is denied. onDestroy dismisses it because it is
     * shown with indefinite length.
     */
    public Snackbar               snackbar;

    /**
     * Order matters: index i picks soundNames[i], TableConfig.Source.DEFAULT[i] and request code
     * i, and legacy mode skips indices 4 and 5. Both arrays therefore need at least these eleven
     * entries in matching order.
     */
    public int[] soundSelectorIds = new int[]
    {
        R.id.brnnqalt_tfxrdtm_SnuzgOgWlpzneb, R.id.brnnqalt_tfxrdtm_EhxOsWprhmjs,
        R.id.brnnqalt_tfxrdtm_CiovgipwkTxbu, R.id.brnnqalt_tfxrdtm_RymbTndk,
        R.id.brnnqalt_tfxrdtm_EryzpnteSrpqd, R.id.brnnqalt_tfxrdtm_EryzpnteEls,
        R.id.brnnqalt_tfxrdtm_Uj, R.id.brnnqalt_tfxrdtm_Rymb,
        R.id.brnnqalt_tfxrdtm_SylqrxStxpi, R.id.brnnqalt_tfxrdtm_SylqrxEna,
        R.id.brnnqalt_tfxrdtm_Cbuvtj
    };

    public PermissionRationaleListener rationaleCallback = new PermissionRationaleListener()
    {
        @Override
        public final void onPermissionRationale(RequestPermissionData p)
        {
            // Runs when the requester asks for a rationale, and adds the dialog under tag "ba"
            // through the fragment manager.
            String title = SoundSettingsFragment.this.getTitleText(R.string.yrlgqfxjokIcey_RnnxEfgjsnxjSsyzipr_PtndSorlsr);
            PermissionDialog.newPermissionInstance(p, title).show(SoundSettingsFragment.this.getFragmentManager(), "ba");
        }
    };

    @Override
    public final void loadSounds()
    {
        // Skipped once the fragment is no longer alive, since the task takes the player and
        // context from the activity.
        if (!isAlive())
            return;

        // The host activity must implement PlayerHolder, or this cast throws. No workout screen
        // waits for the new lengths here.
        PrefsLoadTask soundLoader = new PrefsLoadTask(((PlayerHolder) getActivity()).getPlayer(), null, getActivity());
        // The layout is assigned before execute, so the task already has it when it starts.
        soundLoader.progressableLayout = progressLayout;
        soundLoader.execute();
    }

    @Override
    public final void onActivityCreated(Bundle bundle)
    {
        super.onActivityCreated(bundle);
        // Sounds load once here, after the activity is attached, and again on each click of
        // actionPreference.
        loadSounds();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Cancelled or failed picks change nothing. Example: selector 2 was given request code 2,
        // so RESULT_OK with requestCode 2 sets the picked URI on soundSelectors[2], while a null
        // URI leaves its sound unchanged.
        if (resultCode == Activity.RESULT_OK)
        {
            for (int i = 0; i < soundSelectors.length; i++)
            {
                if (requestCode == soundSelectors[i].getRequestCode())
                {
                    Uri uri = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
                    if (uri != null)
                        soundSelectors[i].setCustomSoundPath(uri);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);

        // Created before any view exists, so permission callbacks and PermissionRetryClickListener
        // find it in place.
        permissionHelper = new PermissionRequester(this, rationaleCallback);

        // Legacy mode is on whenever "aew" is stored false or is missing.
        if (!PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("aew", false))
            legacyMode = true;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.j6q_nefhmbli_cmbcvhaa_hpukrsngv_kryja, container, false);
        ProviderRegistry.getInstance().getProvider(getActivity());

        progressLayout = (ProgressableLayout) rootView.findViewById(R.id.kryjaSjutflvr_xzxtlyafLbylsi);
        String[] soundNames = StringResolver.getStringArray(R.array.cvweSgfhep, getActivity());

        // The findViewById results are cast and used without a null check, so the layout must
        // contain a selector for every id.
        soundSelectors = new WhistleSoundSelector[soundSelectorIds.length];
        for (int i = 0; i < soundSelectors.length; i++)
            soundSelectors[i] = (WhistleSoundSelector) rootView.findViewById(soundSelectorIds[i]);

        for (int i = 0; i < soundSelectors.length; i++)
        {
            soundSelectors[i].setTitle(soundNames[i]);
            soundSelectors[i].setKey(TableConfig.Source.DEFAULT[i]);
            soundSelectors[i].setFragment(this);
            // The request code equals the index, which is how onActivityResult finds the selector
            // a result belongs to.
            soundSelectors[i].setRequestCode(i);
            soundSelectors[i].setOnSoundLoadFailedCallback(new SoundLoadFailedListener(this));
        }

        actionPreference = (Preference) rootView.findViewById(R.id.brnnqalt_tfxrdtm_clzPejqaocAkv);
        actionPreference.setTitle(StringResolver.getString(R.string.j6q_aryuikehCkbmpbls_Wmjsqjt_zzmynlyAyq, getActivity()));
        actionPreference.setSummary(StringResolver.getString(R.string.j6q_aryuikehCkbmpbls_Wmjsqjt_zzmynlyAyqSujkpqi, getActivity()));

        soundPreference = (ListPreference) rootView.findViewById(R.id.brnnqalt_tfxrdtm_ymnVbqvmbLtuot);
        soundPreference.setKey("acm");
        soundPreference.setTitle(StringResolver.getString(R.string.lk_mmgyjndq_uytcvrTsxr, getActivity()));
        soundPreference.setEntries(StringResolver.getStringArray(R.array.ebfourTzpb, getActivity()));
        soundPreference.setEntryValues(StringResolver.getStringArray(R.array.ebfourTzpbVpkema, getActivity()));
        soundPreference.setValue(AudioPrefs.getAltOutputName(getActivity()));
        // Read again into defaultSoundPath so that a rejected change can restore the value shown
        // when the view was created.
        defaultSoundPath = AudioPrefs.getAltOutputName(getActivity());

        Preference soundPrefSummary = (Preference) rootView.findViewById(R.id.brnnqalt_tfxrdtm_clzVbqvmbLtuotIwsi);
        // The "{0}" placeholder in the summary text is replaced by a second localized string.
        soundPrefSummary.setSummary(StringResolver.getString(R.string.j6q_aryuikehCkbmpbls_VtmujcLdfmtIazi, getActivity()).replace("{0}", StringResolver.getString(R.string.lk_mmgyjndq_uytcvrTsxr_goijdvMmlrn, getActivity())));

        if (legacyMode)
        {
            for (int i = 0; i < soundSelectors.length; i++)
            {
                // In legacy mode every selector except indices 4 and 5 shows its proView and gets
                // OpenSystemSoundClickListener. For example, i=3 is changed and i=4 is left as it
                // is.
                boolean edit = i == 4 || i == 5;
                if (!edit)
                {
                    soundSelectors[i].proView.setVisibility(View.VISIBLE);
                    soundSelectors[i].setOnPreferenceClickListener(new OpenSystemSoundClickListener(this));
                }
            }
        }

        return rootView;
    }

    @Override
    public final void onDestroy()
    {
        super.onDestroy();

        // Dismisses the indefinite snackbar so it does not stay on the activity after this
        // fragment is gone.
        if (snackbar != null)
            snackbar.dismiss();
    }

    @Override
    public final void onPause()
    {
        // The fragment listens to these two widgets only between onResume and onPause.
        actionPreference.setOnPreferenceClickListener(null);
        soundPreference.setOnPreferenceChangedListener(null);
        super.onPause();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults)
    {
        if (requestCode == 16)
        {
            // A denial is a null or empty grantResults or a first result other than 0, the
            // platform's granted value. A snackbar is built only when at least one permission name
            // came back. Example: permissions {p} with grantResults {-1} shows the snackbar, while
            // grantResults {0} shows nothing.
            if ((grantResults == null || grantResults.length <= 0 || grantResults[0] != 0) && (permissions != null && permissions.length > 0))
            {
                // Only the first permission is retried, with the same request code 16.
                final RequestPermissionData r = new RequestPermissionData(permissions[0], 16);
                snackbar = Snackbar.make(getActivity().findViewById(R.id.cxMainCoordinatorLayout), getTitleText(R.string.yrlgqfxjokIcey_RnnxEfgjsnxjSsyzipr_PtndSorlsr), Snackbar.LENGTH_INDEFINITE);
                snackbar.setAction(getTitleText(R.string.yrlgqfxjokIcey_CqnhamAhdepq), new PermissionRetryClickListener(this, r));
                snackbar.show();
            }
        }
        else
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public final void onResume()
    {
        actionPreference.setOnPreferenceClickListener(preferenceClickListener);
        soundPreference.setOnPreferenceChangedListener(this);
        super.onResume();
    }

    @Override
    public final void onSharedPreferenceChanged(final SharedPreferences sharedPreferences, String key)
    {
        // Only changes under soundPreference's key "acm" are handled here.
        if (soundPreference.getKey().equals(key))
        {
            FragmentActivity activity = getActivity();
            // When the boolean stored under the key read from resources is false or missing, the
            // change is rejected: showRatingDialog is called and soundPreference goes back to
            // defaultSoundPath.
            if (!PreferenceManager.getDefaultSharedPreferences(activity).getBoolean(StringResolver.getString(R.string.erlmqbsCojnpqsaww_Onprw_Ceycfoa, activity), false))
            {
                AppUtils.showRatingDialog(getActivity());
                soundPreference.setValue(defaultSoundPath);
            }
            else
            {
                // Unless AudioPrefs.isLegacyFlagUnset returns true, the activity's volume-control
                // stream is set from the newly stored output name.
                if (!AudioPrefs.isLegacyFlagUnset(getActivity()))
                    getActivity().setVolumeControlStream(android.support.v4.media.a_2.outputStreamType(android.support.v4.media.a_2.outputFromName(AudioPrefs.getAltOutputName(getActivity()))));
            }
        }
    }

    /**
     * Reloads sounds when actionPreference is clicked, and returns true to report the action as
     * handled.
     */
    public PreferenceActionListener preferenceClickListener = new PreferenceActionListener()
    {
        @Override
        public final boolean onPreferenceAction(Preference preference)
        {
            SoundSettingsFragment.this.loadSounds();
            return true;
        }
    };

    @Override
    public final String getSubtitle(Context context)
    {
        return StringResolver.getString(R.string.vrhoNnajgxrxnxTikf_mmgyjndqEmq, context) + " - " + StringResolver.getString(R.string.vrhoSryuikehTkja_piovgipwk_WgsaburEho, context);
    }

    @Override
    public final void onPermissionResult(boolean granted, RequestPermissionData data)
    {
        // A denied result does nothing here; a granted one goes back through requestOrOpenSettings
        // with the same data.
        if (granted)
            permissionHelper.requestOrOpenSettings(data);
    }

    @Override
    public final int getTitleRes()
    {
        return R.string.lk_mmgyjndq_bycvcqiqv_Bfemq;
    }
}
