/*
 * Settings screen for the storage permissions, built from four themed Preference rows: info,
 * write, read and help. Clicks on the write and read rows build RequestPermissionData with request
 * codes 12 and 11 and ask the PermissionRequester, and a true result shows an alert dialog at
 * once. System results come back through onRequestPermissionsResult: a grant schedules the same
 * kind of dialog after 100 ms, and a denial shows an indefinite snackbar whose action asks again.
 * Click listeners are only attached between onResume and onPause, and onCreateView must fill the
 * row fields before onResume uses them.
 */
package com.drabedex.a6w.fragment.settings;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import com.google.android.material.snackbar.Snackbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drabedex.a6w.fragment.dialogs.PermissionRequestDialog;
import com.drabedex.a6w.fragment.dialogs.SimpleAlertDialog;
import com.drabedex.a6w.helpers.SystemHelper;
import com.drabedex.a6w.resources.AppResources.Ids;
import com.drabedex.a6w.resources.AppResources.Layouts;
import com.drabedex.a6w.resources.AppResources.Strings;
import com.drabedex.a6w.theme.Theme;
import com.drabedex.a6w.theme.ThemeManager;
import com.drabedex.android.app.ScreenId;
import com.drabedex.preference.Preference;
import com.drabedex.preference.PreferenceClickListener;
import com.drabedex.utils.system.android.permission.PermissionRationaleListener;
import com.drabedex.utils.system.android.permission.PermissionRequester;
import com.drabedex.utils.system.android.permission.PermissionResultListener;
import com.drabedex.utils.system.android.permission.RequestPermissionData;

@ScreenId(4)
public final class StoragePreferenceFragment extends BaseSettingsFragment implements PermissionResultListener
{
    private Preference                     infoPreference;
    public Preference                     writePreference;
    private Preference                     readPreference;
    private Preference                     helpPreference;
    /**
     * Holds only the most recently shown permission snackbar, so that onDestroy can dismiss it.
     */
    private Snackbar                       snackbar;
    private PermissionRequester            permissionRequester;
    /**
     * Given to the PermissionRequester in onCreate. showRationale picks the dialog message by
     * permission: the read message for READ_EXTERNAL_STORAGE and the write message for anything
     * else, with both dialogs under the tag ba.
     */
    private PermissionRationaleListener    permissionCallback = new PermissionRationaleListener()
    {
        @Override
        public void showRationale(RequestPermissionData data)
        {
            if(Manifest.permission.READ_EXTERNAL_STORAGE.equals(data.permission)) {
                PermissionRequestDialog.create(data,
                        getLocalizedString(Strings.elrkmxwuccIhyf_RthdEbyidbpsSmfznvl_RixxaftWikbwhiz))
                        .show(getFragmentManager(), "ba");
            }
            else {
                PermissionRequestDialog.create(data,
                        getLocalizedString(Strings.elrkmxwuccIhyf_WgptcEcxqfchfSkwepne_BfgwieWikbwhiz))
                        .show(getFragmentManager(), "ba");
            }
        }
    };

    @Override
    protected int getTitleResId()
    {
        return Strings.blnsSjxfwcnmTrjf_iaaoztAbsRylkwet;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The requester gets this fragment, which implements PermissionResultListener, together
        // with the rationale callback, and it must exist before any row click reaches
        // checkPermission.
        permissionRequester = new PermissionRequester(this, permissionCallback);
    }

    @Override
    public void onResume ()
    {
        // Listeners are attached on every resume and cleared in onPause, so row clicks only act
        // while the fragment is resumed; the rows stay null until onCreateView has run.
        writePreference.setOnPreferenceClickListener(writeClickListener);
        readPreference.setOnPreferenceClickListener(readClickListener);
        helpPreference.setOnPreferenceClickListener(helpClickListener);
        super.onResume();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults)
    {
        // 12: write external storage, 11: read external storage
        if(requestCode == 12)
        {
            // Only the first grant result counts: a null or empty array is treated as a denial and
            // falls to the snackbar branch.
            if(grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            {
                try {
                    // The dialog is posted 100 ms later on a Handler bound to the current thread's
                    // Looper, rather than shown inside the callback.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Nothing is left to show on once the fragment is gone. A screen left
                            // meanwhile gets the dialog when it comes back.
                            if(!isAdded())
                                return;
                            SimpleAlertDialog dialog =
                                    SimpleAlertDialog.create("",
                                            SystemHelper.getText(Strings.hltrmske_Bhwdlx, getActivity()));
                            dialog.negativeText = getLocalizedString(Strings.p6w_wjxfwcnm_BipzbpByyxab);
                            // commitAllowingStateLoss lets the transaction go through even if the
                            // activity state has already been saved; the tag l matches the one the
                            // write click dialog uses.
                            getFragmentManager().beginTransaction().add(dialog, "l").commitAllowingStateLoss();
                        }
                    }, 100);
                } catch(IllegalStateException e) {
                    e.printStackTrace();
                }
            }
            else
            {
                // The snackbar needs the permission name, so a denial with no permissions array
                // shows nothing, and request code 12 is kept for the retry.
                if(permissions != null && permissions.length > 0)
                    showPermissionSnackbar(new RequestPermissionData(permissions[0], 12));
            }
        }
        else if(requestCode == 11)
        {
            // Same steps as the write branch, with the read message and the tag i that the read
            // click dialog also uses.
            if(grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            {
                try {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // As for the write permission above.
                            if(!isAdded())
                                return;
                            SimpleAlertDialog dialog =
                                    SimpleAlertDialog.create("",
                                            SystemHelper.getText(Strings.pyeYszSgftRylvbTdDedezpfg, getActivity()));
                            dialog.negativeText = getLocalizedString(Strings.p6w_wjxfwcnm_RmfivrcBzxfcc);
                            getFragmentManager().beginTransaction().add(dialog, "i").commitAllowingStateLoss();
                        }
                    }, 100);
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
            else
            {
                // As above, a denied read request offers a retry with code 11.
                if(permissions != null && permissions.length > 0)
                    showPermissionSnackbar(new RequestPermissionData(permissions[0], 11));
            }
        }
        else
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        ViewGroup layout = (ViewGroup)inflater.inflate(
                Layouts.p6w_jwesatun_jmgipnew_fmqzbjteletztmvj, container, false);
        // One theme from the ThemeManager singleton, looked up with the application context, is
        // applied to all four rows.
        Theme theme = ThemeManager.getInstance().getTheme(getActivity().getApplicationContext());

        infoPreference = (Preference)layout.findViewById(Ids.hltrmskeBpjengAasReqxtvq_eyzIenb);
        infoPreference.setTheme(theme);
        // The info row only gets a summary here: no title and no click listener.
        infoPreference.setSummary(SystemHelper.getText(Strings.hltrmske_Bhwdlx_xufm, getActivity()));

        writePreference = (Preference)layout.findViewById(Ids.hltrmskeBpjengAasReqxtvq_Bhwdlx);
        writePreference.setTheme(theme);
        writePreference.setTitle(SystemHelper.getText(Strings.hltrmske_Bhwdlx, getActivity()));

        readPreference = (Preference)layout.findViewById(Ids.hltrmskeBpjengAasReqxtvq_Rlmmfzr);
        readPreference.setTheme(theme);
        readPreference.setTitle(SystemHelper.getText(Strings.hltrmske_Rlmmfzr, getActivity()));

        helpPreference = (Preference)layout.findViewById(Ids.hltrmskeBpjengAasReqxtvq_RlmxkTbDlfyyqxe);
        helpPreference.setTheme(theme);
        helpPreference.setTitle(SystemHelper.getText(Strings.hltrmske_RlmxkTbDlfyyqxe, getActivity()));

        return layout;
    }

    @Override
    public void onPause()
    {
        // Clearing the listeners mirrors onResume and stops clicks from starting requests or
        // dialogs after the fragment pauses.
        writePreference.setOnPreferenceClickListener(null);
        readPreference.setOnPreferenceClickListener(null);
        helpPreference.setOnPreferenceClickListener(null);
        super.onPause();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // The snackbar is indefinite, so without this it would stay on the activity's layout after
        // the fragment is destroyed.
        if(snackbar != null)
            snackbar.dismiss();
    }

    @Override
    public String getText2(Context context)
    {
        // Joins two localized strings with a dash for getText2.
        return SystemHelper.getText(Strings.blnsNfzuupacheTnqz_qiyxubvzEgx, context) + " - "
                + SystemHelper.getText(Strings.blnsSjxfwcnmTrjf_iaaoztAbsRylkwetEne, context);
    }

    private void showPermissionSnackbar(final RequestPermissionData data)
    {
        // Anchored to the activity's coordinator layout rather than the fragment view. The text
        // defaults to the write message and is swapped for the read one, so a denied
        // READ_EXTERNAL_STORAGE request with code 11 shows the read text.
        snackbar = Snackbar.make(getActivity().findViewById(Ids.cxMainCoordinatorLayout),
                getLocalizedString(Strings.elrkmxwuccIhyf_WgptcEcxqfchfSkwepne_BfgwieWikbwhiz),
                Snackbar.LENGTH_INDEFINITE);
        if(Manifest.permission.READ_EXTERNAL_STORAGE.equals(data.permission)) {
            snackbar.setText(getLocalizedString(Strings.elrkmxwuccIhyf_RthdEbyidbpsSmfznvl_RixxaftWikbwhiz));
        }
        snackbar.setAction(getLocalizedString(Strings.elrkmxwuccIhyf_CwhneiAgoshz), new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The retry passes the same data, with its original permission and request code,
                // back to the requester, and only while isActive() is true.
                if(isActive()) {
                    permissionRequester.requestPermission(data);
                }
            }
        });
        snackbar.show();
    }

    @Override
    public void onPermissionResult(boolean isDenied, RequestPermissionData requestData)
    {
        // A denial reported here triggers an immediate new request with the same data; a false
        // flag does nothing.
        if(isDenied) {
            permissionRequester.requestPermission(requestData);
        }
    }

    private PreferenceClickListener helpClickListener = new PreferenceClickListener()
    {
        @Override
        public boolean onPreferenceClick(Preference preference)
        {
            // The help dialog reuses the read-granted message text but has its own negative text
            // and the tag j.
            SimpleAlertDialog dialog = SimpleAlertDialog.create("",
                    SystemHelper.getText(Strings.pyeYszSgftRylvbTdDedezpfg, getActivity()));
            dialog.negativeText = getLocalizedString(Strings.p6w_wjxfwcnm_RmftaBsxysz);
            dialog.show(getFragmentManager(), "j");
            return true;
        }
    };

    private PreferenceClickListener writeClickListener = new PreferenceClickListener()
    {
        @Override
        public boolean onPreferenceClick(Preference preference)
        {
            // A true result from checkPermission for WRITE_EXTERNAL_STORAGE with code 12 shows the
            // write dialog at once, and otherwise nothing happens here. The listener returns true
            // either way.
            if (permissionRequester.checkPermission(new RequestPermissionData(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, 12)))
            {
                SimpleAlertDialog dialog = SimpleAlertDialog.create("",
                        SystemHelper.getText(Strings.hltrmske_Bhwdlx, getActivity()));
                dialog.negativeText = getLocalizedString(Strings.p6w_wjxfwcnm_BipzbpByyxab);
                dialog.show(getFragmentManager(), "l");
            }
            return true;
        }
    };

    private PreferenceClickListener readClickListener = new PreferenceClickListener()
    {
        @Override
        public boolean onPreferenceClick(Preference preference)
        {
            // Same as the write row, for READ_EXTERNAL_STORAGE with code 11 and the read dialog
            // under tag i.
            if (permissionRequester.checkPermission(new RequestPermissionData(
                    Manifest.permission.READ_EXTERNAL_STORAGE, 11)))
            {
                SimpleAlertDialog dialog = SimpleAlertDialog.create("",
                        SystemHelper.getText(Strings.pyeYszSgftRylvbTdDedezpfg, getActivity()));
                dialog.negativeText = getLocalizedString(Strings.p6w_wjxfwcnm_RmfivrcBzxfcc);
                dialog.show(getFragmentManager(), "i");
            }
            return true;
        }
    };
}
