/*
 * Shows one saved workout-history record and lets the user enter weight and waist values, attach a
 * photo from the camera or gallery, save the changes or share the record. The record comes either
 * from the "historyUpdate" parcel in saved state or from a LoadHistory request keyed by the
 * "KEY_workoutHistoryId" argument. populateViews then fills the views and wires their listeners.
 * Any edit or new photo sets editMode, which shows the save item. Saving parses the inputs into
 * workoutHistory and sends historyUpdate to a SaveHistory request. Photo actions first pass a
 * storage-permission and folder check, then start an intent whose result returns through
 * onActivityResult to photoListener.
 */
package com.drabedex.a6w.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import com.google.android.material.snackbar.Snackbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.core.content.FileProvider;
import androidx.core.view.MenuItemCompat;
import androidx.appcompat.widget.PopupMenu;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.drabedex.a6w.application.analytics.AnalyticsTracker;
import com.drabedex.a6w.database.WorkoutHistoryDb;
import com.drabedex.a6w.database.WorkoutHistoryUpdate;
import com.drabedex.a6w.database.plan.WorkoutActions;
import com.drabedex.a6w.fragment.base.BaseFragment;
import com.drabedex.a6w.fragment.dialogs.PermissionRequestDialog;
import com.drabedex.a6w.fragment.dialogs.SimpleAlertDialog;
import com.drabedex.a6w.fragment.share.HistoryCard;
import com.drabedex.a6w.fragment.share.ShareFragment;
import com.drabedex.a6w.misc.DecimalRangeFilter;
import com.drabedex.a6w.misc.TextChangedWatcher;
import com.drabedex.a6w.misc.photo.PhotoCapture;
import com.drabedex.a6w.misc.units.Length;
import com.drabedex.a6w.misc.units.UnitFormatter;
import com.drabedex.a6w.misc.units.Weight;
import com.drabedex.a6w.prefs2.AppPreferences;
import com.drabedex.a6w.billing.PurchaseStorage;
import com.drabedex.a6w.res.Res.Drawables;
import com.drabedex.a6w.res.Res.Ids;
import com.drabedex.a6w.res.Res.Layouts;
import com.drabedex.a6w.res.Res.Menus;
import com.drabedex.a6w.res.Res.Strings;
import com.drabedex.a6w.helpers.SystemHelper;
import com.drabedex.android.app.ResultCallback;
import com.drabedex.android.app.ResultListener;
import com.drabedex.android.app.ScreenId;
import com.drabedex.android.app.TaskBuilder;
import com.drabedex.android.callbacks.Lifecycle;
import com.drabedex.database.request.CancellableRequest;
import com.drabedex.task.countdown.view.TaskCountDownV2;
import com.drabedex.utils.lifecycle.Resettable;
import com.drabedex.utils.system.android.fragment.dialog.DialogButton;
import com.drabedex.utils.system.android.fragment.dialog.DialogLauncher;
import com.drabedex.utils.system.android.fragment.dialog.DialogResultCallback;
import com.drabedex.utils.system.android.fragment.dialog.DialogTag;
import com.drabedex.utils.system.android.fragment.dialog.MessageDialog;
import com.drabedex.utils.system.android.permission.PermissionRationaleListener;
import com.drabedex.utils.system.android.permission.PermissionRequester;
import com.drabedex.utils.system.android.permission.PermissionResultListener;
import com.drabedex.utils.system.android.permission.RequestPermissionData;
import com.drabedex.utils.uri.UriPathException;
import com.drabedex.utils.uri.UriPathResolver;
import com.drabedex.view.image.loader.FileImage;
import com.drabedex.view.image.loader.ImageLoader;
import com.drabedex.view.image.ImageRequest;
import com.drabedex.view.progressable.ProgressableLayout;
import com.crashlytics.android.Crashlytics;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Fragment for a single history record; it also gets permission outcomes through
 * onPermissionResult, which repeats the request when the outcome is a success.
 */
@ScreenId(value = 21)
public final class WorkoutHistoryFragment extends BaseFragment implements PermissionResultListener
{
    /**
     * Built in onCreateView and still null before that, which is why onDestroy checks it before
     * clearing listeners.
     */
    ViewHolder views;
    /**
     * Read once in onCreate and used both to format stored values for display and to parse typed
     * input, so both directions always use the same unit.
     */
    private Weight.WeightUnit weightUnit;
    private Length.LengthUnit waistUnit;
    /**
     * Shared with the camera and gallery paths: launchCamera stores the target file in photoFile,
     * and onActivityResult reads photoFile and callback back from it.
     */
    PhotoCapture photoHelper;
    private PermissionRequester permissionHelper;
    /**
     * Pending changes for the shown record. onSaveInstanceState parcels it, its file drives the
     * photo preview, and saveWorkout passes it to the SaveHistory request. Several methods
     * dereference it without a null check, so it must be set before populateViews wires the photo
     * listeners.
     */
    public WorkoutHistoryUpdate historyUpdate;
    /**
     * The record being shown; applyMeasurements writes parsed values into it. It stays null until
     * loading finishes, and while it is null onCreateOptionsMenu hides the More item.
     */
    protected WorkoutHistoryDb workoutHistory;
    /**
     * Set by enableEditing when text changes or a photo arrives, and cleared by disableEditing. It
     * decides whether the save item is visible and whether isValid asks before leaving.
     */
    protected boolean editMode = false;
    /**
     * Holds the last permission snackbar. That snackbar uses LENGTH_INDEFINITE and is attached to
     * the activity's layout, so onDestroy must dismiss it.
     */
    private Snackbar snackbar;
    /**
     * Created in onActivityCreated; it shows the follow-up dialog after a share to a file and gets
     * the share result back through the dialog payload.
     */
    private DialogLauncher<MessageDialog.Params, DialogButton> messageDialogs;

    /**
     * Builds the named photo path for a record: the Pictures/drabedex_a6w folder plus a file name
     * with the 1-based day number and the completion time. For day index 4 the name starts with
     * "a6w_photo_day_5_". In this fragment the path only appears in the info dialog text.
     */
    public static File getPhotoFile(WorkoutHistoryDb h)
    {
        int dayNumber = h.getWorkout().getDayIndex() + 1;
        File directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        directory = new File(directory, "drabedex_a6w");
        // SimpleDateFormat.format(Object) accepts a Number as epoch milliseconds, hence the
        // boxing. It uses the default locale and time zone, so the same record can get a different
        // name on another device.
        String name = "a6w_photo_day_" + dayNumber + "_" + new SimpleDateFormat("yyyy-MM-dd HH-mm-ss").format(Long.valueOf(h.getDateCompleted())) + ".jpg";
        // The pattern puts a space between the date and the time; this turns it into an underscore
        // so the file name has no spaces.
        name = name.replace(" ", "_");
        return new File(directory, name);
    }

    @Deprecated
    public static void legacyNoOp()
    {
    }

    /**
     * The camera always writes to this single fixed path in the same folder, so each new capture
     * targets the file the previous capture used.
     */
    public static File getTempPhotoFile()
    {
        File directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        directory = new File(directory, "drabedex_a6w");
        return new File(directory, "a6w_photo_tmp.jpg");
    }

    /**
     * Called from onActivityResult for both camera and gallery results. It records the file as the
     * pending photo, clears skipFile and enables editing so the save item appears, then refreshes
     * the preview.
     */
    final PhotoCapture.PhotoCallback photoListener = new PhotoCapture.PhotoCallback()
    {
        @Override
        public final void onPhotoTaken(File file)
        {
            // The camera result passes the preset temp path whether or not anything was written
            // there, so a file that is not on disk is ignored and the pending photo stays
            // unchanged.
            if (file.exists())
            {
                enableEditing();
                WorkoutHistoryUpdate u = historyUpdate;
                u.file = file;
                u.skipFile = false;
                updatePhotoPreview();
            }
        }
    };
    /**
     * Called when a permission rationale should be shown; it opens a PermissionRequestDialog for
     * that request under tag "ba".
     */
    private PermissionRationaleListener permissionListener = new PermissionRationaleListener()
    {
        @Override
        public final void onRationale(RequestPermissionData p)
        {
            PermissionRequestDialog dialog = PermissionRequestDialog.create(p, getLocalizedString(Strings.elrkmxwuccIhyf_RthdEbyidbpsSmfznvl_LsfhPvdail));
            dialog.show(getFragmentManager(), "ba");
        }
    };

    /**
     * Creates the helpers this fragment uses later: the permission requester with the rationale
     * listener, the display units, and PhotoCapture, which gets the saved bundle and
     * photoListener. The options-menu flag is required for onCreateOptionsMenu to run at all.
     */
    @Override
    public final void onCreate(Bundle icicle)
    {
        super.onCreate(icicle);
        permissionHelper = new PermissionRequester(this, permissionListener);
        weightUnit = AppPreferences.getWeightUnit(getActivity());
        waistUnit = AppPreferences.getHeightUnit(getActivity());
        photoHelper = new PhotoCapture(this, icicle, photoListener);

        setDisplayModes(DisplayMode.PHONE, DisplayMode.TABLET);

        // The first preference key is two string resources joined together, and the second key is
        // a single string resource. Only when both booleans are false and the activity implements
        // Resettable is reset() called. discardWorkout repeats the same test but calls isReady().
        if (!PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean(SystemHelper.getText(Strings.p6w_ojc_IhPlh_1, getActivity()) + SystemHelper.getText(Strings.p6w_ojc_IhPlh_2, getActivity()), false) && !PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean(SystemHelper.getText(Strings.klrqmtrCcbwukzabc_Orljv_Oeacheiy, getActivity()), false) && getActivity() instanceof Resettable)
        {
            ((Resettable) getActivity()).reset();
        }
        setHasOptionsMenu(true);
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        // The title is set on each resume, so it is restored after another screen changes it.
        getActivity().setTitle(SystemHelper.getText(Strings.blnsNfzuupacheTnqz_uswoaiiSofdien, getActivity()));

        // Activities that implement Lifecycle are told through onResume2 each time this fragment
        // resumes.
        if (getActivity() instanceof Lifecycle)
        {
            ((Lifecycle) getActivity()).onResume2();
        }
    }

    @Override
    public final void onDestroy()
    {
        // Cleanup runs after super, and both steps handle a missing object: there may be no
        // snackbar, and views is null if onCreateView never ran.
        super.onDestroy();

        if (snackbar != null)
        {
            snackbar.dismiss();
        }

        if (views != null)
        {
            // Clearing the four click listeners drops the anonymous classes that hold this
            // fragment.
            views.cameraButton.setOnClickListener(null);
            views.photoPreview.setOnClickListener(null);
            views.galleryButton.setOnClickListener(null);
            views.photoInfoButton.setOnClickListener(null);
        }
    }

    @Override
    public final String getText2(Context context)
    {
        // Returns a localized string resolved with the given context rather than this fragment's
        // activity.
        return SystemHelper.getText(Strings.blnsNfzuupacheTnqz_uswoaiiSofdienEne, context);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        PhotoCapture photoCapture = photoHelper;
        // Results other than RESULT_OK are ignored, so a cancelled capture or pick leaves the
        // pending photo unchanged.
        if (resultCode == Activity.RESULT_OK)
        {
            // 123: camera capture, 124: picked from gallery
            if (requestCode == 123)
            {
                if (photoCapture.callback != null)
                {
                    // The capture intent writes its output to EXTRA_OUTPUT and returns no file, so
                    // the path stored by launchCamera is passed on instead of reading data.
                    photoCapture.callback.onPhotoTaken(photoCapture.photoFile);
                }
                return;
            }

            if (requestCode == 124 && data != null && data.getData() != null)
            {
                String path = null;
                boolean failed = false;
                try
                {
                    Uri uri = data.getData();
                    if (uri == null)
                    {
                        throw new UriPathException();
                    }
                    // Converts the content Uri returned by the picker into a file-system path; if
                    // that fails, UriPathException is thrown and failed is set.
                    path = UriPathResolver.getPath(photoCapture.fragment.getActivity(), uri);
                } catch (UriPathException e)
                {
                    e.printStackTrace();
                    failed = true;
                }

                if (photoCapture.callback != null)
                {
                    // An unresolved or empty path shows a toast and keeps the earlier photo; a
                    // resolved path is passed to photoListener as a File.
                    if (failed || TextUtils.isEmpty(path))
                    {
                        Toast.makeText(photoCapture.fragment.getActivity(), SystemHelper.getText(Strings.xtpmvyLaqpsFbcmFgvmDiamos, photoCapture.fragment.getActivity()), Toast.LENGTH_LONG).show();
                        return;
                    }
                    photoCapture.callback.onPhotoTaken(new File(path));
                }
            }
        }
    }

    /**
     * Launcher for the HistoryCard share screen. The More popup gives it a HistoryItem through
     * setParams, and its ShareResult comes back to the listener registered in onActivityCreated.
     */
    TaskBuilder<HistoryCard.HistoryItem, ShareFragment.ShareResult> fragmentDialogs;

    /**
     * For each of the three codes, a grant resumes the matching action on the main thread after
     * 100 ms. A denial that reports a permission name shows a snackbar whose action re-requests
     * with the same code, so the retry lands back here. Any other code goes to super.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        // 13: camera, 14: gallery, 15: photo preview
        if (requestCode == 13)
        {
            if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            {
                try
                {
                    // The runnable can run after the fragment has been detached, so it checks
                    // isActive before touching the activity or fragment manager.
                    new Handler().postDelayed(new Runnable()
                    {
                        @Override
                        public final void run()
                        {
                            if (isActive())
                            {
                                try
                                {
                                    // Repeats the full camera-button path. The storage check can
                                    // still fail or re-request, and if the picture folder cannot
                                    // be created a toast is shown instead.
                                    if (!ensurePhotoDirectory(13))
                                    {
                                        return;
                                    }
                                } catch (FileNotFoundException e)
                                {
                                    Toast.makeText(getActivity(), SystemHelper.getText(Strings.tyr_PqimgtIhlvzgSkCyvixaSivlxPpbivs, getActivity()), Toast.LENGTH_LONG).show();
                                    return;
                                }
                                // While the "acg" preference is false, the camera is not started;
                                // an info dialog naming the target photo path is shown instead.
                                // Only when the preference is true does the camera open directly.
                                if (!PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("acg", false))
                                {
                                    // The message joins five string resources around
                                    // getPhotoFile's absolute path, so workoutHistory must already
                                    // be loaded.
                                    SimpleAlertDialog dialog = SimpleAlertDialog.create("", SystemHelper.getText(Strings.ihkcPmszciIhyfzzpaimr1, getActivity()) + " " + getPhotoFile(workoutHistory).getAbsolutePath() + SystemHelper.getText(Strings.ihkcPmszciIhyfzzpaimr2, getActivity()) + SystemHelper.getText(Strings.ihkcPmszciIhyfzzpaimr3, getActivity()) + SystemHelper.getText(Strings.ihkcPmszciIhyfzzpaimr4, getActivity()) + SystemHelper.getText(Strings.ihkcPmszciIhyfzzpaimr5, getActivity()));
                                    dialog.hideNegativeButton();
                                    dialog.show(getFragmentManager(), "au");
                                } else
                                {
                                    launchCamera();
                                }
                            }
                        }
                    }, 100);
                } catch (IllegalStateException e)
                {
                    e.printStackTrace();
                }
            } else if (permissions != null && permissions.length > 0)
            {
                // Only the first permission of the request is kept; the snackbar retry uses it
                // together with this request code.
                showPermissionSnackbar(new RequestPermissionData(permissions[0], 13));
            }
        } else if (requestCode == 14)
        {
            if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            {
                try
                {
                    new Handler().postDelayed(new Runnable()
                    {
                        @Override
                        public final void run()
                        {
                            pickPhotoFromGallery();
                        }
                    }, 100);
                } catch (IllegalStateException e)
                {
                    e.printStackTrace();
                }
            } else if (permissions != null && permissions.length > 0)
            {
                showPermissionSnackbar(new RequestPermissionData(permissions[0], 14));
            }
        } else if (requestCode == 15)
        {
            if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            {
                try
                {
                    new Handler().postDelayed(new Runnable()
                    {
                        @Override
                        public final void run()
                        {
                            updatePhotoPreview();
                        }
                    }, 100);
                } catch (IllegalStateException e)
                {
                    e.printStackTrace();
                }
            } else if (permissions != null && permissions.length > 0)
            {
                showPermissionSnackbar(new RequestPermissionData(permissions[0], 15));
            }
        } else
        {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle icicle)
    {
        // The view is inflated without attaching it to the container, as onCreateView requires.
        // The count-down view is switched to custom text with a fixed small label, and
        // populateViews later fills its big text and range for each record.
        View view = inflater.inflate(Layouts.p6w_jwesatun_nwezvur_xyyapys, container, false);
        views = new ViewHolder((ViewGroup) view);
        views.countDownView.setUseCustomText(true);
        views.countDownView.setSmallText(SystemHelper.getText(Strings.shy, getActivity()));
        return view;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // Restored state takes priority: the database load runs only when no usable
        // "historyUpdate" parcel was saved.
        boolean needToLoadWorkout = true;

        if (savedInstanceState != null && savedInstanceState.containsKey("historyUpdate"))
        {
            // Restoring the parcel keeps the pending photo and values in historyUpdate without
            // another database read, and its history becomes the shown record.
            historyUpdate = savedInstanceState.getParcelable("historyUpdate");

            if (historyUpdate != null)
            {
                workoutHistory = historyUpdate.history;
                populateViews(workoutHistory);
                needToLoadWorkout = false;
            }
        }

        if (needToLoadWorkout)
        {
            loadWorkoutFromArguments();
        }
        // A FILE share that reports a path opens a message dialog with custom buttons and the
        // result as payload. Any other result that has a message goes to a snackbar, and a null
        // result is ignored.
        fragmentDialogs = getPresenter2().screens.launcher(HistoryCard.class);
        fragmentDialogs.setListener(new ResultListener()
        {
            @Override
            public final void onResult(DialogTag tag, Object value)
            {
                ShareFragment.ShareResult result = (ShareFragment.ShareResult) value;
                if (result != null)
                {
                    if (result.type == ShareFragment.ShareType.FILE && result.hasPath())
                    {
                        MessageDialog.Params params = new MessageDialog.Params();
                        params.message = result.message;
                        params.useCustomButtons = true;
                        params.negativeText = getPresenter2().getString(Strings.re_qlfvq_upfx_lvpsoe_ttqb);
                        params.positiveText = getPresenter2().getString(Strings.re_zyyxab_jfhjm);
                        params.payload = result;
                        messageDialogs.show(params);
                    } else if (!TextUtils.isEmpty(result.message))
                    {
                        showSnackbar(result.message);
                    }
                }
            }
        });

        // On the positive button, the payload's path is opened in an external viewer if the file
        // still exists; any other button, or a missing payload, does nothing.
        messageDialogs = getPresenter2().dialogs().launcher(MessageDialog.class);
        messageDialogs.withListener(new DialogResultCallback()
        {
            @Override
            public final void onResult(Object dialogParams, Object result)
            {
                MessageDialog.Params params = (MessageDialog.Params) dialogParams;
                DialogButton button = (DialogButton) result;
                if (button.isPositive())
                {
                    if (params.payload != null)
                    {
                        ShareFragment.ShareResult share = (ShareFragment.ShareResult) params.payload;
                        File f = new File(share.path);

                        if (f.exists())
                        {
                            Intent intent = new Intent();
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            intent.setAction(android.content.Intent.ACTION_VIEW);

                            Uri fileUri;
                            if (Build.VERSION.SDK_INT >= 24)
                            {
                                fileUri = FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".fileprovider", f);
                            } else
                            {
                                fileUri = Uri.fromFile(f);
                            }
                            intent.setDataAndType(fileUri, "image/png");
                            startActivity(intent);
                        }
                    }
                }
            }
        });
    }

    /**
     * Runs again each time refreshMenu rebuilds the menu, which is how changes to editMode and the
     * loading of workoutHistory show up in the toolbar.
     */
    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(Menus.p6w_qjrg_lvldfcg_joktqifss, menu);
        MenuItem menuSave = menu.findItem(Ids.blns_bsdydbn_twzeserii_eokl);
        menuSave.setIcon(Drawables.xj_bssi_kwpnx_24sw);
        menuSave.setVisible(editMode);
        MenuItemCompat.setShowAsAction(menuSave, MenuItemCompat.SHOW_AS_ACTION_IF_ROOM);

        MenuItem menuMore = menu.findItem(Ids.blns_bsdydbn_twzeserii_evpyy);
        menuMore.setVisible(workoutHistory != null);
        MenuItemCompat.setShowAsAction(menuMore, MenuItemCompat.SHOW_AS_ACTION_IF_ROOM);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item)
    {
        if (item.getItemId() == Ids.blns_bsdydbn_twzeserii_eokl)
        {
            // The soft keyboard is hidden before saving so it does not stay open over the screen
            // that follows.
            InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            View currentFocus = getActivity().getCurrentFocus();
            if (currentFocus != null)
            {
                inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
            // The item counts as handled even when saveWorkout returns false after a parse error.
            saveWorkout();
            return true;
        } else if (item.getItemId() == Ids.blns_bsdydbn_twzeserii_evpyy)
        {
            // The popup is anchored to the toolbar view that carries the More item's id. If no
            // such view is on screen, nothing is shown, yet the item still reports itself handled.
            View view = getActivity().findViewById(Ids.blns_bsdydbn_twzeserii_evpyy);

            if (isActive())
            {
                if (view != null)
                {
                    PopupMenu popupMenu = new PopupMenu(getContext(), view);
                    popupMenu.getMenuInflater().inflate(Menus.p6w_qjrg_houkv, popupMenu.getMenu());
                    popupMenu.getMenu().findItem(Ids.blns_xlmft_zu).setTitle(getPresenter2().getString(Strings.re_qlfvq_bvxx_nnrlbmsp));
                    popupMenu.getMenu().findItem(Ids.blns_xlmft_zbcm).setTitle(getPresenter2().getString(Strings.re_qlfvq_bvxx_nval));
                    popupMenu.getMenu().findItem(Ids.blns_xlmft_imyme).setTitle(getPresenter2().getString(Strings.re_qlfvq_bvxx_Ogwlr));

                    popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener()
                    {
                        @Override
                        public boolean onMenuItemClick(MenuItem item)
                        {
                            // Menu ids map to share types; an id with no match leaves the type
                            // null, and that null is still passed on in the HistoryItem.
                            ShareFragment.ShareType share = null;
                            if (item.getItemId() == Ids.blns_xlmft_zu)
                            {
                                share = ShareFragment.ShareType.FACEBOOK;
                            } else if (item.getItemId() == Ids.blns_xlmft_zbcm)
                            {
                                share = ShareFragment.ShareType.FILE;
                            } else if (item.getItemId() == Ids.blns_xlmft_imyme)
                            {
                                share = ShareFragment.ShareType.OTHER;
                            }
                            fragmentDialogs.setParams(new HistoryCard.HistoryItem(workoutHistory, share));
                            return true;
                        }
                    });

                    popupMenu.show();
                }
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public final void discardWorkout()
    {
        // The screen is closed first; the preference test and the Resettable call that follow use
        // getActivity().
        getPresenter2().screens.close();
        new PurchaseStorage();

        if (!PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean(SystemHelper.getText(Strings.p6w_ojc_IhPlh_1, getActivity()) + SystemHelper.getText(Strings.p6w_ojc_IhPlh_2, getActivity()), false) && !PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean(SystemHelper.getText(Strings.klrqmtrCcbwukzabc_Orljv_Oeacheiy, getActivity()), false) && getActivity() instanceof Resettable)
        {
            ((Resettable) getActivity()).isReady();
        }
    }

    private boolean saveWorkout()
    {
        // applyMeasurements returns true on failure, so a value that cannot be parsed aborts the
        // save after its toast, and this method returns false.
        if (applyMeasurements())
        {
            return false;
        }

        // The save runs as a request. On success it leaves edit mode and then calls isValid, which
        // now takes the non-edit branch, discards and closes the screen.
        CancellableRequest request = getPresenter2().database.requests.create(WorkoutActions.SaveHistory.class);
        request.setCallback(new ResultCallback(this, views.progressLayout)
        {
            @Override
            protected final void onResult(Object res)
            {
                disableEditing();
                if (true)
                {
                    isValid();
                }
            }
        });
        request.execute(new WorkoutHistoryUpdate[]{historyUpdate});

        // These analytics events fire right after the request is issued, not after it succeeds.
        // They read the values just written into workoutHistory, and an INVALID weight or waist
        // counts as not added.
        new AnalyticsTracker();
        if (!workoutHistory.getWaist().equals(Length.INVALID))
        {
            AnalyticsTracker.trackEvent("Workout completed", "Waist added");
            Crashlytics.log("Workout completed: Waist added");
        }
        if (!workoutHistory.getWeight().equals(Weight.INVALID))
        {
            AnalyticsTracker.trackEvent("Workout completed", "Weight added");
            Crashlytics.log("Workout completed: Weight added");
        }
        // The photo event checks the path stored on the record, not historyUpdate's pending file.
        if (!TextUtils.isEmpty(workoutHistory.getPhotoFilePath()))
        {
            AnalyticsTracker.trackEvent("Workout completed", "Photo added");
            Crashlytics.log("Workout completed: Photo added");
        }
        return true;
    }

    /**
     * Returns true when a field fails to parse, after a toast that puts the field label into the
     * "{0}" slot and appends the raw input. Weight is parsed before waist, so a bad waist leaves
     * the new weight already set on workoutHistory, while a bad weight means waist is never read.
     */
    private boolean applyMeasurements()
    {
        try
        {
            Weight w = UnitFormatter.parseWeight(views.weightInput.getText(), weightUnit);
            workoutHistory.setWeight(w);
        } catch (NumberFormatException e)
        {
            Toast.makeText(getActivity(), SystemHelper.getText(Strings.p6w_msgafglwmViyjl, getActivity()).replace("{0}", SystemHelper.getText(Strings.lliely, getActivity())) + views.weightInput.getText(), Toast.LENGTH_LONG).show();
            return true;
        }

        try
        {
            Length l = UnitFormatter.parseLength(views.waistInput.getText(), waistUnit);
            workoutHistory.setWaist(l);
        } catch (NumberFormatException e)
        {
            Toast.makeText(getActivity(), SystemHelper.getText(Strings.p6w_msgafglwmViyjl, getActivity()).replace("{0}", SystemHelper.getText(Strings.lhiqx, getActivity())) + views.waistInput.getText(), Toast.LENGTH_LONG).show();
            return true;
        }
        return false;
    }

    /**
     * The fixed temp path is stored in photoHelper before the intent starts, because
     * onActivityResult reads it from there.
     */
    public final void launchCamera()
    {
        File file = getTempPhotoFile();
        PhotoCapture photoCapture = photoHelper;
        photoCapture.photoFile = file;

        try
        {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            Uri outputUri;
            if (Build.VERSION.SDK_INT >= 24)
            {
                // On API 24 and above the camera app gets a FileProvider content Uri; older
                // versions pass a plain file Uri for the same file.
                outputUri = FileProvider.getUriForFile(photoCapture.fragment.getContext(), photoCapture.fragment.getContext().getPackageName() + ".fileprovider", file);
            } else
            {
                outputUri = Uri.fromFile(photoCapture.photoFile);
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);

            // If no app can handle image capture, nothing starts and no message is shown. Any
            // exception while building or starting the intent shows the generic failure toast.
            if (intent.resolveActivity(photoCapture.fragment.getActivity().getPackageManager()) != null)
            {
                photoCapture.fragment.startActivityForResult(intent, 123);
            }
        } catch (Exception e)
        {
            e.printStackTrace();
            Toast.makeText(photoCapture.fragment.getContext(), SystemHelper.getText(Strings.cx_BatteryWarning_Failed, photoCapture.fragment.getContext()), Toast.LENGTH_LONG).show();
        }
    }

    private void pickPhotoFromGallery()
    {
        try
        {
            // Uses the same storage check as the camera, with code 14, so a grant brings the user
            // back here through onRequestPermissionsResult.
            if (!ensurePhotoDirectory(14))
            {
                return;
            }
        } catch (FileNotFoundException e)
        {
            Toast.makeText(getActivity(), SystemHelper.getText(Strings.tyr_PqimgtIhlvzgSkCyvixaSivlxPpbivs, getActivity()), Toast.LENGTH_LONG).show();
            return;
        }

        PhotoCapture photoCapture = photoHelper;
        try
        {
            Fragment fragment = photoCapture.fragment;
            Intent intent;
            // Below API 19 the picker is ACTION_PICK on the MediaStore images table. From API 19
            // on it is ACTION_OPEN_DOCUMENT limited to openable items. Both return a Uri that
            // onActivityResult resolves to a path.
            if (Build.VERSION.SDK_INT < 19)
            {
                intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            } else
            {
                intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
            }
            intent.setType("image/*");
            fragment.startActivityForResult(intent, 124);
        } catch (Exception e)
        {
            e.printStackTrace();
            Toast.makeText(photoCapture.fragment.getContext(), SystemHelper.getText(Strings.cx_BatteryWarning_Failed, photoCapture.fragment.getContext()), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Returns false when ensurePermission reports the storage permission missing; requestCode is
     * the code the grant handler later uses to resume the same action. For example, on API 30 it
     * checks READ_EXTERNAL_STORAGE, while on API 29 and below it checks WRITE_EXTERNAL_STORAGE.
     */
    private boolean ensurePhotoDirectory(int requestCode) throws FileNotFoundException
    {
        if (!permissionHelper.ensurePermission(new RequestPermissionData(Build.VERSION.SDK_INT <= 29 ? Manifest.permission.WRITE_EXTERNAL_STORAGE : Manifest.permission.READ_EXTERNAL_STORAGE, requestCode)))
        {
            return false;
        }

        File extDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);

        if (!extDirectory.exists())
        {
            // The result of mkdir on the Pictures folder is ignored; only a failure to create the
            // app subfolder throws FileNotFoundException.
            extDirectory.mkdir();
        }

        File directory = new File(extDirectory, "drabedex_a6w");

        if (!directory.exists() && !directory.mkdir())
        {
            throw new FileNotFoundException();
        }

        return true;
    }

    /**
     * Without the "KEY_workoutHistoryId" argument nothing is loaded: the views keep their layout
     * defaults and workoutHistory stays null.
     */
    private void loadWorkoutFromArguments()
    {
        Bundle arguments = getArguments();

        if (arguments != null && arguments.containsKey("KEY_workoutHistoryId"))
        {
            int workoutHistoryId = arguments.getInt("KEY_workoutHistoryId");

            CancellableRequest request = getPresenter2().database.requests.create(WorkoutActions.LoadHistory.class);
            request.setCallback(new ResultCallback(this, views.progressLayout)
            {
                @Override
                protected final void onResult(Object o)
                {
                    WorkoutHistoryDb res = (WorkoutHistoryDb) o;
                    // historyUpdate is set before populateViews, because the preview and photo
                    // listeners read it.
                    historyUpdate = new WorkoutHistoryUpdate(res);
                    populateViews(res);
                }
            });
            request.execute(new Integer[]{workoutHistoryId});
        }
    }

    /**
     * workoutHistory is assigned even when the fragment is inactive; views are filled only while
     * it is active. Each input's filters are cleared before setText, because InputFilters also
     * apply to programmatic text, and the range filter (9999 for weight, 999 for waist) is
     * restored afterwards. The text watchers are added after the text is set, so filling the
     * fields does not switch on edit mode.
     */
    private void populateViews(WorkoutHistoryDb workoutHistory)
    {
        this.workoutHistory = workoutHistory;

        if (isActive())
        {
            // The day index is 0-based. For example, index 6 shows "7" and sets the range from 7
            // to 42.
            int dayNumber = this.workoutHistory.getWorkout().getDayIndex() + 1;
            views.countDownView.setBigText(String.valueOf(dayNumber));
            views.countDownView.setRange(dayNumber, 42);
            views.weightInput.setFilters(new InputFilter[0]);

            // INVALID marks a value that was never recorded; the field then keeps its layout text
            // rather than showing a number.
            if (!this.workoutHistory.getWeight().equals(Weight.INVALID))
            {
                Weight w = this.workoutHistory.getWeight().convertTo(weightUnit);
                String weightStr = UnitFormatter.formatWeight(getActivity(), w, false);
                views.weightInput.setText(weightStr);
            }

            views.weightInput.setFilters(new InputFilter[]{new DecimalRangeFilter(9999d)});
            views.weightLabel.setText(String.format("%s [%s]", SystemHelper.getText(Strings.lliely, getActivity()), UnitFormatter.weightUnitName(getActivity(), weightUnit)));

            views.waistInput.setFilters(new InputFilter[0]);

            if (!this.workoutHistory.getWaist().equals(Length.INVALID))
            {
                Length l = this.workoutHistory.getWaist().convertTo(waistUnit);
                String waistStr = UnitFormatter.formatLength(getActivity(), l, false);
                views.waistInput.setText(waistStr);
            }

            views.waistInput.setFilters(new InputFilter[]{new DecimalRangeFilter(999d)});
            views.waistLabel.setText(String.format("%s [%s]", SystemHelper.getText(Strings.lhiqx, getActivity()), UnitFormatter.lengthUnitName(getActivity(), waistUnit)));

            java.text.DateFormat df = DateFormat.getDateFormat(getActivity());
            views.dateView.setText(df.format(new Date(this.workoutHistory.getDateCompleted())));

            // Setting the text above does not leave the screen in edit mode; this call resets it
            // and refreshes the menu.
            disableEditing();

            // On a device without a camera, the whole photo section, including the gallery button,
            // is hidden and none of the photo listeners are set.
            if (PhotoCapture.hasCamera(getActivity()))
            {
                views.photoContainer.setVisibility(View.VISIBLE);
                updatePhotoPreview();

                views.cameraButton.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public final void onClick(View v)
                    {
                        if (isActive())
                        {
                            try
                            {
                                if (!ensurePhotoDirectory(13))
                                {
                                    return;
                                }
                            } catch (FileNotFoundException e)
                            {
                                Toast.makeText(getActivity(), SystemHelper.getText(Strings.tyr_PqimgtIhlvzgSkCyvixaSivlxPpbivs, getActivity()), Toast.LENGTH_LONG).show();
                                return;
                            }
                            // Same "acg" check as the grant handler for code 13: while the
                            // preference is false, the path info dialog is shown instead of the
                            // camera.
                            if (!PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("acg", false))
                            {
                                SimpleAlertDialog dialog = SimpleAlertDialog.create("", SystemHelper.getText(Strings.ihkcPmszciIhyfzzpaimr1, getActivity()) + " " + getPhotoFile(WorkoutHistoryFragment.this.workoutHistory).getAbsolutePath() + SystemHelper.getText(Strings.ihkcPmszciIhyfzzpaimr2, getActivity()) + SystemHelper.getText(Strings.ihkcPmszciIhyfzzpaimr3, getActivity()) + SystemHelper.getText(Strings.ihkcPmszciIhyfzzpaimr4, getActivity()) + SystemHelper.getText(Strings.ihkcPmszciIhyfzzpaimr5, getActivity()));
                                dialog.hideNegativeButton();
                                dialog.show(getFragmentManager(), "au");
                            } else
                            {
                                launchCamera();
                            }
                        }
                    }
                });

                views.photoPreview.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public final void onClick(View v)
                    {
                        PhotoCapture photoCapture = photoHelper;
                        // Opens the current pending file, not the stored path, in an external
                        // viewer. A null or missing file does nothing, and any failure shows the
                        // generic toast.
                        File file = historyUpdate.getFile();
                        if (file != null)
                        {
                            try
                            {
                                if (file.exists())
                                {
                                    Intent intent = new Intent();
                                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    intent.setAction(Intent.ACTION_VIEW);

                                    Uri fileUri;
                                    if (Build.VERSION.SDK_INT >= 24)
                                    {
                                        fileUri = FileProvider.getUriForFile(photoCapture.fragment.getContext(), photoCapture.fragment.getContext().getPackageName() + ".fileprovider", file);
                                    } else
                                    {
                                        fileUri = Uri.fromFile(file);
                                    }
                                    intent.setDataAndType(fileUri, "image/png");
                                    photoCapture.fragment.startActivity(intent);
                                }
                            } catch (Exception e)
                            {
                                e.printStackTrace();
                                Toast.makeText(photoCapture.fragment.getContext(), SystemHelper.getText(Strings.cx_BatteryWarning_Failed, photoCapture.fragment.getContext()), Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                });

                views.galleryButton.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public final void onClick(View v)
                    {
                        pickPhotoFromGallery();
                    }
                });

                views.photoInfoButton.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public final void onClick(View view)
                    {
                        if (isActive())
                        {
                            SimpleAlertDialog dialog = SimpleAlertDialog.create("", SystemHelper.getText(Strings.sllcxjPtcivMxjanvl, getActivity()));
                            dialog.show(getFragmentManager(), "av");
                        }
                    }
                });
            } else
            {
                views.photoContainer.setVisibility(View.GONE);
            }

            views.waistInput.addTextChangedListener(new TextChangedWatcher()
            {
                @Override
                public final void onTextEdited()
                {
                    enableEditing();
                }
            });

            views.weightInput.addTextChangedListener(new TextChangedWatcher()
            {
                @Override
                public final void onTextEdited()
                {
                    enableEditing();
                }
            });

            // The "ach" flag is committed synchronously before the dialog is shown, so this dialog
            // appears once for day index 41.
            if (this.workoutHistory.getWorkout().getDayIndex() == 41
                    && !PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("ach", false))
            {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putBoolean("ach", true).commit();
                SimpleAlertDialog dialog = SimpleAlertDialog.create(SystemHelper.getText(Strings.lvriszxCcbwfxkmq_kiyptkTwisy, getActivity()), SystemHelper.getText(Strings.lvriszxCcbwfxkmq_teqwfkqSjtgtig_shy42, getActivity()));
                dialog.negativeText = SystemHelper.getText(Strings.re_zyyxab_kipetbpk, getActivity());
                dialog.positiveText = SystemHelper.getText(Strings.re_zyyxab_jfhjm, getActivity());
                dialog.show(getFragmentManager(), "w");
            }
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState)
    {
        // "photoFile" is saved as a Serializable next to the parcelled historyUpdate, which
        // onActivityCreated reads back.
        super.onSaveInstanceState(outState);
        if (photoHelper != null)
        {
            PhotoCapture photoCapture = photoHelper;
            if (photoCapture.photoFile != null)
            {
                outState.putSerializable("photoFile", photoCapture.photoFile);
            }
        }
        if (historyUpdate != null)
        {
            outState.putParcelable("historyUpdate", historyUpdate);
        }
    }

    @Override
    public final boolean isValid()
    {
        // In edit mode a confirmation is shown: positive saves, and on success the save closes the
        // screen through this method again; negative discards; any other outcome leaves the screen
        // open. Both branches return true.
        if (editMode)
        {
            // A new local launcher is built on each call, separate from the messageDialogs field,
            // so its listener handles only this confirmation.
            DialogLauncher<MessageDialog.Params, DialogButton> messageDialogs = getPresenter2().dialogs().launcher(MessageDialog.class);
            messageDialogs.withListener(new DialogResultCallback()
            {
                @Override
                public final void onResult(Object params, Object result)
                {
                    DialogButton button = (DialogButton) result;
                    if (button.isPositive())
                    {
                        saveWorkout();
                    } else if (button.isNegative())
                    {
                        discardWorkout();
                    }
                }
            });
            MessageDialog.Params m = new MessageDialog.Params();
            m.message = getPresenter2().getString(Strings.re_kixwmut_xhYwhWhnrTtSmjtCbteorh);
            messageDialogs.show(m);
            return true;
        }

        discardWorkout();
        return true;
    }

    /**
     * Has three outcomes. An existing file with read permission loads into the preview. An
     * existing file without permission hides the preview and the info button and returns early,
     * and the grant handler for code 15 calls this again. With no file, or a path that is gone,
     * the placeholder is shown. historyUpdate must be non-null.
     */
    public final void updatePhotoPreview()
    {
        File file = historyUpdate.getFile();
        if (file != null && file.exists())
        {
            if (permissionHelper.ensurePermission(new RequestPermissionData(Manifest.permission.READ_EXTERNAL_STORAGE, 15)))
            {
                views.photoPreview.setVisibility(View.VISIBLE);
                FragmentActivity activity = getActivity();
                FileImage image = new FileImage(activity, file);
                // ImageLoader.instance is a shared static that is created on first use, so later
                // previews reuse it.
                if (ImageLoader.instance == null)
                {
                    ImageLoader.instance = ImageLoader.create(activity);
                }
                // The listener swaps the placeholder for the progress bar while loading and hides
                // the bar on either success or failure.
                ImageLoader.instance.load(image).prepare().into(views.photoPreview, new ImageRequest.ImageRequestListener()
                {
                    @Override
                    public final void onLoaded()
                    {
                        views.progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public final void onFailed()
                    {
                        views.progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public final void onLoading()
                    {
                        views.photoPlaceholder.setVisibility(View.GONE);
                        views.progressBar.setVisibility(View.VISIBLE);
                    }
                });
            } else
            {
                views.photoPreview.setVisibility(View.GONE);
                views.photoPlaceholder.setVisibility(View.VISIBLE);
                views.photoInfoButton.setVisibility(View.GONE);
                return;
            }
        } else
        {
            views.photoPreview.setVisibility(View.GONE);
            views.photoPlaceholder.setVisibility(View.VISIBLE);
        }

        // The info button follows whether a path is set, not whether the file exists, so a path
        // whose file is gone still shows the button.
        views.photoInfoButton.setVisibility(historyUpdate.getFile() != null ? View.VISIBLE : View.GONE);
    }

    private void showPermissionSnackbar(final RequestPermissionData r)
    {
        // The snackbar is attached to the activity's coordinator layout. LENGTH_INDEFINITE keeps
        // it open until its action is used or onDestroy dismisses it.
        View view = getActivity().findViewById(Ids.cxMainCoordinatorLayout);
        snackbar = Snackbar.make(view, getLocalizedString(Strings.elrkmxwuccIhyf_RthdEbyidbpsSmfznvl_LsfhPvdail), Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction(getLocalizedString(Strings.elrkmxwuccIhyf_CwhneiAgoshz), new View.OnClickListener()
        {
            @Override
            public final void onClick(View v)
            {
                if (isActive())
                {
                    // The retry uses the same request code, so a grant resumes the original
                    // camera, gallery or preview action.
                    permissionHelper.request(r);
                }
            }
        });
        snackbar.show();
    }

    @Override
    public final void onPermissionResult(boolean success, RequestPermissionData request)
    {
        if (success)
        {
            // A success only repeats the request with the same data through permissionHelper; a
            // failure does nothing.
            permissionHelper.request(request);
        }
    }

    public final void enableEditing()
    {
        // The menu is refreshed only when edit mode first turns on, so typing each character does
        // not rebuild it.
        if (!editMode)
        {
            editMode = true;
            refreshMenu();
        }
    }

    public final void disableEditing()
    {
        // Always refreshes the menu, even when editMode was already false, so the save item is
        // reliably hidden after a load or save.
        editMode = false;
        refreshMenu();
    }

    /**
     * Looks up every view once by id from the inflated layout. An id missing from the layout
     * leaves its field null, and a view of a different type makes the cast fail with
     * ClassCastException.
     */
    static final class ViewHolder
    {
        final ImageView photoPlaceholder;
        TaskCountDownV2 countDownView;
        TextView dateView;
        EditText weightInput;
        EditText waistInput;
        ImageView cameraButton;
        ImageView galleryButton;
        ImageView photoInfoButton;
        ImageView photoPreview;
        TextView waistLabel;
        TextView weightLabel;
        ProgressBar progressBar;
        View photoContainer;
        ProgressableLayout progressLayout;

        ViewHolder(ViewGroup parent)
        {
            countDownView = (TaskCountDownV2) parent.findViewById(Ids.lvriszxCcbwfxkmq_iapPwssftzm);
            dateView = (TextView) parent.findViewById(Ids.lvriszxCcbwfxkmq_axrDfxq);
            weightInput = (EditText) parent.findViewById(Ids.lvriszxCcbwfxkmq_degkmxVoaby);
            waistInput = (EditText) parent.findViewById(Ids.lvriszxCcbwfxkmq_dagwyVmzjl);
            weightLabel = (TextView) parent.findViewById(Ids.lvriszxCcbwfxkmq_degkmxLoqlf);
            waistLabel = (TextView) parent.findViewById(Ids.lvriszxCcbwfxkmq_dagwyLmpts);
            photoPreview = (ImageView) parent.findViewById(Ids.lvriszxCcbwfxkmq_whmxt);
            cameraButton = (ImageView) parent.findViewById(Ids.lvriszxCcbwfxkmq_itlAihPvdai);
            galleryButton = (ImageView) parent.findViewById(Ids.lvriszxCcbwfxkmq_itlGjxPvdai);
            photoInfoButton = (ImageView) parent.findViewById(Ids.lvriszxCcbwfxkmq_itlDjpqhtPbhkw);
            photoContainer = parent.findViewById(Ids.lvriszxCcbwfxkmq_whmxtLmmdbn);
            progressBar = (ProgressBar) parent.findViewById(Ids.lvriszxCcbwfxkmq_iapPmsfc);
            photoPlaceholder = (ImageView) parent.findViewById(Ids.lvriszxCcbwfxkmq_uo_tmsfc);
            progressLayout = (ProgressableLayout) parent.findViewById(Ids.eyoevjweLpfink);
        }
    }
}
