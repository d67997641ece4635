/*
 * Backup settings screen with export, import and info rows whose click listeners are attached in
 * onResume and removed in onPause. On Android Q and later, export starts a BackupTask and import
 * shows its dialog with no permission step. Earlier versions first go through PermissionHelper
 * with request code 12 for writing (export) or 11 for reading (import); onRequestPermissionsResult
 * then shows the dialog after a short delay, or an indefinite snackbar whose action asks again. A
 * rationale dialog routes the user's answer to onPermissionResult, which re-requests on yes.
 */
package app.settings3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.backup2.BackupTask;
import app.base2.FragmentId;
import app.permission.PermissionCallback;
import app.permission.PermissionHelper;
import app.permission.PermissionListener;
import app.res.ids.LayoutIds;
import app.res.ids.ResourceIds;
import app.res.ids.StringKeys;
import app.res.StringResolver;
import app.ui.InfoDialog;
import app.ui.PermissionDialog;
import com.drabedex.preference.Preference;
import com.drabedex.preference.PreferenceActionListener;
import com.drabedex.utils.system.android.permission.RequestPermissionData;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;

@FragmentId(4)
public class BackupSettingsFragment extends TitledFragment
        implements PermissionCallback {

    /**
     * Export, import and info rows, found in onCreateView; the import row's title is reused as a
     * dialog title.
     */
    public Preference firstPreference;
    public Preference secondPreference;
    public Preference thirdPreference;
    /**
     * Data URI of an activity result with request code 12 and RESULT_OK.
     */
    public Uri selectedUri;
    /**
     * Last permission snackbar; it is LENGTH_INDEFINITE and does not hide itself, so onDestroy
     * dismisses it.
     */
    public Snackbar snackbar;
    /**
     * Created in onCreate, before onResume attaches the listeners that use it.
     */
    public PermissionHelper permissionHelper;
    /**
     * The rationale text depends on the permission. The user's answer comes back through
     * onPermissionResult.
     */
    public PermissionListener permissionCallback = new PermissionListener() {
        @Override
        public final void showRationale(RequestPermissionData requestPermissionData) {
            PermissionDialog dlg;
            // The read permission gets its own text; any other permission gets the text the denial
            // snackbar also starts with.
            if ("android.permission.READ_EXTERNAL_STORAGE".equals(requestPermissionData.permission)) {
                dlg = PermissionDialog.newPermissionInstance(requestPermissionData,
                        getTitleText(StringKeys.yrlgqfxjokIcey_RnnxEfgjsnxjSsyzipr_RmfyprbWdquwccf));
            } else {
                dlg = PermissionDialog.newPermissionInstance(requestPermissionData,
                        getTitleText(StringKeys.yrlgqfxjokIcey_WavnyEkyfrkyaSdwzjty_BnhlumWdquwccf));
            }
            dlg.show(getFragmentManager(), "ba");
        }
    };
    public PreferenceActionListener infoClickListener = new PreferenceActionListener() {
        @Override
        public final boolean onPreferenceAction(Preference preference) {
            // Empty title; returning true marks the click as handled.
            InfoDialog dlg = InfoDialog.newInstance("",
                    StringResolver.getString(StringKeys.jeyYwhSvrbRtrobTxDyzihqus, getActivity()));
            dlg.positiveText = getTitleText(StringKeys.j6q_aryuikeh_RmangBobgto);
            dlg.show(getFragmentManager(), "j");
            return true;
        }
    };

    public PreferenceActionListener exportClickListener = new PreferenceActionListener() {
        @Override
        public final boolean onPreferenceAction(Preference preference) {
            // Q and later run the backup task at once instead of showing the export dialog, with
            // no permission check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                new BackupTask(getActivity()).execute();
            } else {
                // Code 12 is the one onRequestPermissionsResult matches to show the export dialog
                // once granted.
                if (permissionHelper.hasPermission(new RequestPermissionData(
                        "android.permission.WRITE_EXTERNAL_STORAGE", 12))) {
                    showExportDialog(BackupSettingsFragment.this);
                }
            }
            return true;
        }
    };

    public PreferenceActionListener importClickListener = new PreferenceActionListener() {
        @Override
        public final boolean onPreferenceAction(Preference preference) {
            // Same split as export, but Q and later still show the import dialog, and older
            // versions use code 11.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                showImportDialog(BackupSettingsFragment.this);
            } else {
                if (permissionHelper.hasPermission(
                        new RequestPermissionData("android.permission.READ_EXTERNAL_STORAGE",
                                11))) {
                    showImportDialog(BackupSettingsFragment.this);
                }
            }
            return true;
        }
    };

    /**
     * Shows the export dialog with an empty title under tag "l"; called from the export click and
     * from the delayed grant callback.
     */
    public static void showExportDialog(BackupSettingsFragment backupSettingsFragment) {
        InfoDialog dlg = InfoDialog.newInstance("", StringResolver.getString(StringKeys.brnnqalt_Byrjex,
                backupSettingsFragment.getActivity()));
        dlg.positiveText = backupSettingsFragment.getTitleText(
                StringKeys.lk_vippvpRchsyzm_ouwshu);
        dlg.show(backupSettingsFragment.getFragmentManager(), "l");
    }

    /**
     * Needs onCreateView to have run, since the dialog title comes from secondPreference.
     */
    public static void showImportDialog(BackupSettingsFragment backupSettingsFragment) {
        InfoDialog dlg = InfoDialog.newInstance(backupSettingsFragment.secondPreference.getTitle(),
                StringResolver.getString(StringKeys.lk_vippvpRchsyzm_eymbbwfWxpchxo,
                        backupSettingsFragment.getActivity()));
        dlg.positiveText = backupSettingsFragment.getTitleText(
                StringKeys.lk_vippvpRchsyzm_fyfmpyFiic);
        dlg.show(backupSettingsFragment.getFragmentManager(), "bm");
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only code 12 with RESULT_OK and non-null data is handled; this dialog goes to the child
        // fragment manager, unlike the other dialogs here.
        if (requestCode == 12) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    selectedUri = data.getData();
                    InfoDialog dlg = InfoDialog.newInstance(secondPreference.getTitle(),
                            StringResolver.getString(StringKeys.lk_vippvpRchsyzm_eymbbwfWxpchxo,
                                    getActivity()));
                    dlg.positiveText = StringResolver.getString(StringKeys.lk_vippvpRchsyzm_eymbbwf,
                            getActivity());
                    dlg.show(getChildFragmentManager(), "i");
                }
            }
        }
    }

    @Override
    public final int getTitleRes() {
        // TitledFragment.onActivityCreated turns this key into the activity title.
        return StringKeys.lk_vippvpRchsyzm_ouwshuAnaRtrdwzn;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        permissionHelper = new PermissionHelper(this, permissionCallback);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // attachToRoot is false, so the caller attaches the view; the notes row only gets a
        // summary, the three action rows get titles.
        ViewGroup view = (ViewGroup) inflater.inflate(
                LayoutIds.j6q_nefhmbli_cmbcvhaa_gbchsezxlznfnizr, container, false);

        Preference notesTitlePreference =
                view.findViewById(ResourceIds.brnnqaltBxaztzAvmRymbbwf_mpuIxnw);
        notesTitlePreference.setSummary(
                StringResolver.getString(StringKeys.brnnqalt_Byrjex_razi, getActivity()));
        firstPreference =
                view.findViewById(ResourceIds.brnnqaltBxaztzAvmRymbbwf_Byrjex);
        firstPreference.setTitle(
                StringResolver.getString(StringKeys.brnnqalt_Byrjex, getActivity()));
        secondPreference = view.findViewById(ResourceIds.brnnqaltBxaztzAvmRymbbwf_Rchsyzm);
        secondPreference.setTitle(
                StringResolver.getString(StringKeys.brnnqalt_Rchsyzm, getActivity()));

        thirdPreference =
                view.findViewById(ResourceIds.brnnqaltBxaztzAvmRymbbwf_RchddTwDrzucyyt);
        thirdPreference.setTitle(
                StringResolver.getString(StringKeys.brnnqalt_RchddTwDrzucyyt, getActivity()));

        return view;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Null until a permission has been denied.
        if (snackbar != null) {
            snackbar.dismiss();
        }
    }

    @Override
    public final void onPause() {
        // Cleared before super so clicks while paused start no dialog or task; onResume puts them
        // back.
        firstPreference.setOnPreferenceClickListener(null);
        secondPreference.setOnPreferenceClickListener(null);
        thirdPreference.setOnPreferenceClickListener(null);
        super.onPause();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode,
            String[] permissions,
            int[] grantResults) {
        if (requestCode == 12) {
            // Only the first result counts; an empty results array, as after an interrupted
            // request, falls to the snackbar branch when permissions is non-empty.
            if (grantResults != null && grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                try {
                    // The dialog is posted 100 ms later on the current thread's looper rather than
                    // shown inside the callback; the catch covers only the posting.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public final void run() {
                            showExportDialog(BackupSettingsFragment.this);
                        }
                    }, 100L);
                } catch (IllegalStateException illegalStateException) {
                    illegalStateException.printStackTrace();
                }
            } else if (permissions != null && permissions.length > 0) {
                // Denial shows a snackbar carrying the first permission and the same code, so its
                // action repeats this request.
                showPermissionSnackbar(
                        new RequestPermissionData(permissions[0], 12));
            }
        } else if (requestCode == 11) {
            // Mirrors the code 12 branch for import.
            if (grantResults != null && grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                try {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public final void run() {
                            showImportDialog(BackupSettingsFragment.this);
                        }
                    }, 100L);
                } catch (IllegalStateException illegalStateException) {
                    illegalStateException.printStackTrace();
                }
            } else if (permissions != null && permissions.length > 0) {
                showPermissionSnackbar(
                        new RequestPermissionData(permissions[0], 11));
            }
        } else {
            // Other codes go to the superclass.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public final void onResume() {
        firstPreference.setOnPreferenceClickListener(exportClickListener);
        secondPreference.setOnPreferenceClickListener(importClickListener);
        thirdPreference.setOnPreferenceClickListener(infoClickListener);
        super.onResume();
    }

    @Override
    public final String getSubtitle(Context context) {
        // Two strings joined with " - ".
        return StringResolver.getString(StringKeys.vrhoNnajgxrxnxTikf_mmgyjndqEmq, context)
                + " - " + StringResolver.getString(StringKeys.vrhoSryuikehTkja_ouwshuAnaRtrdwznEha, context);
    }

    @Override
    public final void onPermissionResult(boolean yes, RequestPermissionData requestPermissionData) {
        // A no answer does nothing; no snackbar is shown.
        if (yes) {
            permissionHelper.requestPermission(requestPermissionData);
        }
    }

    public final void showPermissionSnackbar(final RequestPermissionData requestPermissionData) {
        // The message starts as the write-storage text, the same key the rationale dialog uses for
        // permissions other than read.
        snackbar = Snackbar.make(getActivity().findViewById(
                ResourceIds.cxMainCoordinatorLayout),
                getTitleText(
                        StringKeys.yrlgqfxjokIcey_WavnyEkyfrkyaSdwzjty_BnhlumWdquwccf),
                Snackbar.LENGTH_INDEFINITE);
        if ("android.permission.READ_EXTERNAL_STORAGE".equals(requestPermissionData.permission)) {
            // Reaches the message view through the snackbar's first child cast to
            // SnackbarContentLayout, which ties this to Material's internal view layout.
            TextView t = ((SnackbarContentLayout) ((ViewGroup) snackbar.getView()).getChildAt(0)).getMessageView();
            t.setText(getTitleText(
                    StringKeys.yrlgqfxjokIcey_RnnxEfgjsnxjSsyzipr_RmfyprbWdquwccf));
        }
        snackbar.setAction(
                getTitleText(StringKeys.yrlgqfxjokIcey_CqnhamAhdepq),
                new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        // Re-requests only while isAlive() returns true.
                        if (isAlive()) {
                            permissionHelper.requestPermission((requestPermissionData));
                        }
                    }
                });
        snackbar.show();
    }

    /** Shows a restore message; duration is a Snackbar length (-1 is LENGTH_SHORT). */
    public final void showResult(int duration, String message) {
        // Needs an attached activity whose layout contains the main coordinator view.
        Snackbar.make(getActivity().findViewById(ResourceIds.cxMainCoordinatorLayout), message, duration).show();
    }
}
