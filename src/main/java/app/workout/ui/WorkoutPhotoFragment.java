/*
 * Drives a screen for editing one completed workout entry: it shows the day number out of 42 and
 * the completion date, takes weight and waist in the user's units, and attaches an optional photo
 * from the camera or a document picker. onCreate sets up the permission requester, unit indices
 * and PhotoRequest, and onCreateView builds HistoryViews. onActivityCreated then restores
 * historyUpdate from saved state or loads the entry by id, and bindHistory fills the views from
 * it. The hasChanges flag controls the save menu item and the prompt on back. Photo actions pass
 * through storage-permission checks keyed by request codes 13 to 15. Camera and picker results
 * return through onActivityResult into photoCallback, which stores the file in historyUpdate and
 * redraws the preview.
 */
package app.workout.ui;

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

import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import tracking.AnalyticsTracker;
import app.base2.Acceptor;
import app.base2.FragmentId;
import app.base2.ResultCallback;
import app.callback.PlaybackCallback;
import app.dialog.ButtonType;
import app.dialog.DialogResultListener;
import app.image.DefaultImageLoader;
import app.image.FileSource;
import app.image.ImageManager;
import app.image.ImageRequest;
import app.image.ImageViewTarget;
import app.loader.Requester;
import app.media.MediaFileUtils;
import app.photo.PhotoRequest;
import app.prefs.SettingsHelper;
import app.res.StringResolver;
import app.res.ids.AttrResIds;
import app.res.ids.DrawableIds;
import app.res.ids.LayoutIds;
import app.res.ids.MenuIds;
import app.res.ids.ResourceIds;
import app.res.ids.StringKeys;
import app.share.ImageShareFragment;
import app.share.WorkoutHistoryItemFragment;
import app.ui.InfoDialog;
import app.ui.MessageDialog2;
import app.ui.PermissionDialog;
import app.units.FontSize;
import app.units.Length;
import app.units.ValueFormatter;
import app.widget.RangeInputFilter;
import app.workout3.WorkoutTasks;
import com.drabedex.a6w.database.WorkoutHistoryDb;
import com.drabedex.a6w.database.WorkoutHistoryUpdate;
import com.drabedex.android.app.BaseFragmentChanger;
import com.drabedex.task.countdown.view.TaskCountDownV2;
import com.drabedex.utils.media.MediaFileException;
import com.drabedex.utils.system.android.fragment.dialog.DialogManagerImpl;
import com.drabedex.utils.system.android.fragment.dialog.MessageDialog;
import com.drabedex.utils.system.android.permission.PermissionRationaleListener;
import com.drabedex.utils.system.android.permission.PermissionRequester;
import com.drabedex.utils.system.android.permission.PermissionResultListener;
import com.drabedex.utils.system.android.permission.RequestPermissionData;
import com.drabedex.view.progressable.ProgressableLayout;
import com.google.android.material.snackbar.Snackbar;
import ui.base.BaseFragment;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Edit workout history entry: allows the user to change the user's bodyparameters (weight and waist)
 * and add photo.
 */
@FragmentId(21)
public class WorkoutPhotoFragment extends BaseFragment implements PermissionResultListener {
    public static final int zero = 0;

    /**
     * Permission request codes read by onRequestPermissionsResult, each tied to the action retried
     * after a grant: 13 retries camera capture, 14 reopens the gallery picker, 15 reloads the
     * photo preview.
     */
    private static final int REQUEST_CODE_PERMISSION_PHOTO = 13;
    private static final int REQUEST_CODE_PERMISSION_GALLERY = 14;
    private static final int REQUEST_CODE_PERMISSION_STORAGE = 15;

    /**
     * Activity request codes matched in onActivityResult: 123 for a camera capture written to
     * photoHelper.photoFile, 124 for an image chosen in the document picker.
     */
    private static final int REQUEST_CODE_CAPTURE_IMAGE = 123;
    private static final int REQUEST_CODE_PICK_IMAGE = 124;

    /**
     * Holds the pending camera target in photoFile and the callback that receives results;
     * launchCamera sets photoFile before starting the camera so onActivityResult can hand that
     * same file to the callback.
     */
    public PhotoRequest photoHelper;
    public HistoryViews views;
    public PermissionRequester permissionHelper;

    /**
     * Unit indices read from settings in onCreate. They are used to convert stored values for
     * display, to parse typed text in saveHistory, and to pick the unit name for the labels at
     * index minus one, so index 1 selects the first array element.
     */
    public int weightUnitIndex;
    public int waistUnitIndex;

    /**
     * Created in onActivityCreated after the share callback that shows it; its listener opens the
     * shared image when the positive button is pressed.
     */
    public DialogManagerImpl.DialogHolder messageDialog;

    /**
     * The entry being edited, assigned in bindHistory; it stays null until loading finishes, and
     * onCreateOptionsMenu hides the popup item while it is null.
     */
    public WorkoutHistoryDb workoutHistory;
    /**
     * Reset to false by bindHistory and set to true by photoCallback; it decides whether the save
     * item is visible and whether back asks before leaving.
     */
    public boolean hasChanges = false;
    /**
     * Wraps the entry together with a pending photo file and a disabled flag; this object is
     * passed to the save task and parcelled under historyUpdate so edits survive recreation.
     */
    public WorkoutHistoryUpdate historyUpdate;

    /**
     * Kept so onDestroy can dismiss the indefinite permission snackbar, which would otherwise stay
     * on the activity's layout.
     */
    public Snackbar snackbar;

    /**
     * With unsaved changes, a message dialog asks first: a positive button starts saveHistory,
     * NEGATIVE pops the back stack, and any other button leaves the screen as it is. Returning
     * true consumes the back press in every case, so the caller never pops on its own.
     */
    @Override
    public final boolean handleBack() {
        if (hasChanges) {
            DialogManagerImpl.DialogHolder dialog = getPresenter().dialogManager.createDialog(MessageDialog.class);
            dialog.setListener(new app.dialog.ResultCallback() {
                @Override
                public final void onResult(Object o, Object o2) {
                    MessageDialog.Params params = (MessageDialog.Params) o;
                    ButtonType b = (ButtonType) o2;
                    if (b.isPositive()) {
                        saveHistory();
                    } else if (b == ButtonType.NEGATIVE) {
                        getPresenter().screenChanger.popBackStack();
                    }
                }
            });

            MessageDialog.Params params = new MessageDialog.Params();
            params.message = getPresenter().getString(StringKeys.lk_gmfxbgb_snYwcWnhnTbSbvbCwzxomb);
            dialog.show(params);
        } else {
            getPresenter().screenChanger.popBackStack();
        }
        return true;
    }

    /**
     * Launcher for WorkoutHistoryItemFragment; its callback receives the ShareMessage that screen
     * returns and is registered with the screen changer under the launcher's tag.
     */
    public BaseFragmentChanger.FragmentLauncher resultObserver;

    /**
     * Restores or loads the entry, then wires the share result callback and the message dialog
     * that opens a shared image.
     */
    @Override
    public final void onActivityCreated(Bundle inState) {
        super.onActivityCreated(inState);
        // The historyUpdate key is written by onSaveInstanceState. When it is present, the entry
        // and any picked photo come from the parcel instead of a reload, which would lose unsaved
        // edits; a null parcel falls back to loading by id.
        if (inState == null || !inState.containsKey("historyUpdate"))
            loadHistory();
        else {
            historyUpdate = inState.getParcelable("historyUpdate");
            if (historyUpdate != null) {
                workoutHistory = historyUpdate.workoutHistory;
                bindHistory(workoutHistory);
            } else
                loadHistory();
        }

        resultObserver = getPresenter().screenChanger.launcher(WorkoutHistoryItemFragment.class);
        resultObserver.callback = new Acceptor<ImageShareFragment.ShareMessage>() {
            @Override
            public final void accept(ImageShareFragment.ShareMessage value) {
                if (value != null) {
                    // A type 1 message with a file path gets a dialog whose extra carries the
                    // message, so the positive button can open the file. Any other message with
                    // text only shows a snackbar, and an empty one is dropped.
                    if (value.type == 1 && !TextUtils.isEmpty(value.path)) {
                        MessageDialog.Params params = new MessageDialog.Params();
                        params.message = value.message;
                        params.titleVisible = true;

                        params.negativeButtonText = getPresenter().getString(StringKeys.lk_mpnwf_cgad_lqjyia_bufn);
                        params.positiveButtonText = getPresenter().getString(StringKeys.lk_vcgypn_aancm);
                        params.extra = value;

                        // messageDialog is assigned further down in this method, so it must
                        // already be set by the time a share result arrives.
                        messageDialog.show(params);
                    } else if (!TextUtils.isEmpty(value.message)) {
                        showSnackbar(0, value.message);
                    }
                }
            }
        };

        getPresenter().screenChanger.registerCallback(resultObserver.tag, resultObserver);

        messageDialog = getPresenter().dialogManager.createDialog(MessageDialog.class);
        messageDialog.setListener(new app.dialog.ResultCallback() {
            @Override
            public final void onResult(Object o, Object o2) {
                MessageDialog.Params params = (MessageDialog.Params) o;
                ButtonType b = (ButtonType) o2;
                if (b.isPositive()) {
                    // Only dialogs built by the share callback carry an extra, so other positive
                    // results do nothing here.
                    if (params.extra != null) {
                        ImageShareFragment.ShareMessage value = (ImageShareFragment.ShareMessage) params.extra;

                        File sourceImage = new File(value.path);

                        // A missing file is skipped without any message.
                        if (sourceImage.exists()) {
                            Intent intent = new Intent();
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            intent.setAction(Intent.ACTION_VIEW);

                            Uri screenshotUri = null;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                screenshotUri = FileProvider.getUriForFile(getContext(),
                                        getContext().getPackageName() + ".fileprovider",
                                        sourceImage);
                            } else
                                screenshotUri = Uri.fromFile(sourceImage);

                            intent.setDataAndType(screenshotUri, "image/png");
                            startActivity(intent);
                        }
                    }
                }
            }
        });
    }

    /**
     * Field initializers run before onCreate, so permissionListener and photoCallback are already
     * non-null when handed to the helpers here. The saved bundle, which may hold the pending
     * camera file under photoFile, is passed to PhotoRequest.
     */
    @Override
    public final void onCreate(Bundle inState) {
        super.onCreate(inState);
        permissionHelper = new PermissionRequester(this, permissionListener);
        weightUnitIndex = SettingsHelper.getWeightUnit(getActivity());
        waistUnitIndex = SettingsHelper.getHeightUnit(getActivity());
        photoHelper = new PhotoRequest(this, inState, photoCallback);

        setScreenTypes(ScreenType.PHONE, ScreenType.TABLET);
        // Without this call the framework never calls onCreateOptionsMenu for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle inState) {
        ViewGroup content = (ViewGroup) inflater.inflate(LayoutIds.j6q_nefhmbli_gwztbon_fznmxpn, container, false);
        views = new HistoryViews(content);
        // Custom text mode lets bindHistory put the day number in the big text under the fixed
        // small label set here.
        views.countDownView.setUseCustomText(true);
        views.countDownView.setSmallText(StringResolver.getString(StringKeys.mns, getActivity()));
        return content;
    }

    /**
     * Loads the entry whose id is in the KEY_workoutHistoryId argument; without that argument
     * nothing loads and workoutHistory stays null. It reads views.progressLayout, so it has to run
     * after onCreateView, which onActivityCreated guarantees. load registers the delivery
     * callback, and loadAll then starts the task for the single id.
     */
    public final void loadHistory() {
        Bundle args = getArguments();
        if (args != null && args.containsKey("KEY_workoutHistoryId")) {
            int historyId = args.getInt("KEY_workoutHistoryId");
            Requester r = getPresenter().dialogs.details.getOrCreateProvider(WorkoutTasks.LoadHistoryEntry.class);
            r.load(new ResultCallback(this, views.progressLayout) {
                @Override
                public final void deliver(Object key, Object value) {
                    Integer historyId = (Integer) key;
                    WorkoutHistoryDb result = (WorkoutHistoryDb) value;

                    // A freshly loaded entry starts with a new update object, so no pending photo
                    // carries over from before.
                    historyUpdate = new WorkoutHistoryUpdate(result);
                    bindHistory(result);
                }
            });
            r.loadAll(new Integer[] {historyId});
        }
    }

    /**
     * Stores the entry even when the fragment is no longer alive, but touches views only while it
     * is alive, which keeps a late load result from writing to destroyed views.
     */
    public final void bindHistory(WorkoutHistoryDb history) {
        workoutHistory = history;
        if (isAlive()) {
            // The day index counts from zero: index 0 shows "1" with progress 1 of 42, and index
            // 41 shows "42" with a full ring.
            int nbr = workoutHistory.getWorkout().getDayIndex() + 1;
            views.countDownView.setBigText(String.valueOf(nbr));
            views.countDownView.setProgress(nbr, 42);

            // TextView filters also run on setText, so the range filter is removed while the
            // stored value is written and then reinstalled to limit typed input to 9999.0. An
            // unset weight leaves the field as inflated.
            views.weightInput.setFilters(new InputFilter[] {});
            if (!workoutHistory.getWeight().isUnset()) {
                FontSize newW = workoutHistory.getWeight().convertTo(weightUnitIndex);
                String str = ValueFormatter.formatFontSize(getActivity(), newW, false);
                views.weightInput.setText(str);
            }
            views.weightInput.setFilters(new InputFilter[] {
                    new RangeInputFilter(9999.0)
            });

            // Label text has the form "name [unit]"; for example weightUnitIndex 2 takes element 1
            // of the unit-name array.
            views.weightLabel.setText(String.format("%s [%s]",
                    StringResolver.getString(StringKeys.frcapg, getActivity()),
                    StringResolver.getStringArray(AttrResIds.frcapgUoiq, getActivity())[weightUnitIndex - 1]));


            views.waistInput.setFilters(new InputFilter[] {});
            // Waist uses equals against Length.UNSET where weight uses isUnset; the same clear,
            // fill and reinstall order applies, with a limit of 999.0.
            if (!workoutHistory.getWaist().equals(Length.UNSET)) {
                Length newW = workoutHistory.getWaist().convertTo(waistUnitIndex);
                String str = ValueFormatter.formatLength(getActivity(), newW, false);
                views.waistInput.setText(str);
            }
            views.waistInput.setFilters(new InputFilter[] {
                    new RangeInputFilter(999.0)
            });

            views.waistLabel.setText(String.format("%s [%s]",
                    StringResolver.getString(StringKeys.fncmb, getActivity()),
                    StringResolver.getStringArray(AttrResIds.fncmbUsjt, getActivity())[waistUnitIndex - 1]));

            // The completion time goes through new Date, so it is read as epoch milliseconds, and
            // it is shown in the device's short date format.
            views.dateView.setText(DateFormat.getDateFormat(getActivity()).format(new Date(workoutHistory.getDateCompleted())));
            // The menu is rebuilt so the save item disappears now that the views match the stored
            // entry.
            hasChanges = false;
            if (getActivity() != null)
                getActivity().invalidateOptionsMenu();

            // Without a camera the whole photo section is hidden, the gallery button included.
            if (getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
                views.photoContainer.setVisibility(View.VISIBLE);
                updatePhotoPreview();

                // Each listener holds this fragment; onDestroy clears all four so the views do not
                // keep it.
                views.cameraButton.setOnClickListener(new StartActionClickListener(this));
                views.photoView.setOnClickListener(new ShareImageClickListener(this));
                views.galleryButton.setOnClickListener(new StopActionClickListener(this));
                views.deleteButton.setOnClickListener(new InfoDialogClickListener(this));
            } else {
                views.photoContainer.setVisibility(View.GONE);
            }

            // Text watchers are attached only after the fields are filled, so the initial values
            // do not trigger them.
            views.waistInput.addTextChangedListener(new InvalidateMenuCallback(this));
            views.weightInput.addTextChangedListener(new InvalidateOptionsMenuTask(this));

            // Index 41 is day 42, the last day. The ach flag is written with a synchronous commit
            // before the dialog opens, so the dialog appears once per install even if the screen
            // closes immediately.
            if (workoutHistory.getWorkout().getDayIndex() == 41
                    && !PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("ach", false)) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putBoolean("ach", true).commit();
                InfoDialog dialog = InfoDialog.newInstance(StringResolver.getString(StringKeys.fblewhyCojnaddml_qcutblTiqjt, getActivity()),
                        StringResolver.getString(StringKeys.fblewhyCojnaddml_zymanlfSrkbzbg_mns42, getActivity()));
                dialog.positiveText = StringResolver.getString(StringKeys.lk_vcgypn_bdvxtwjq, getActivity());
                dialog.negativeText = StringResolver.getString(StringKeys.lk_vcgypn_aancm, getActivity());
                dialog.show(getFragmentManager(), "w");
            }
        }
    }

    /**
     * Has three outcomes. If the file exists and storage read is granted, the photo loads into
     * photoView. If the file exists but the permission is missing, the request is started, the
     * thumbnail placeholder shows, and the method returns early; a later grant under code 15 calls
     * this method again. With no file, or one missing on disk, the placeholder shows. In that last
     * case the delete button still shows whenever a file is set, even if it is missing.
     */
    public final void updatePhotoPreview() {
        File photoFile = historyUpdate.getFile();

        if (photoFile != null && photoFile.exists()) {
            if (permissionHelper.checkAndRequest(new RequestPermissionData(Manifest.permission.READ_EXTERNAL_STORAGE,
                    REQUEST_CODE_PERMISSION_STORAGE))) {
                views.photoView.setVisibility(View.VISIBLE);

                Context activity = getActivity();
                FileSource source = new FileSource(photoFile);
                // The shared loader is created lazily with the application context, so it does not
                // hold on to this activity.
                if (ImageManager.instance == null) {
                    ImageManager.instance = new DefaultImageLoader(activity.getApplicationContext());
                }
                DefaultImageLoader loader = ImageManager.instance;
                ImageRequest req = new ImageRequest(loader, source);
                req.scaleType = 3;

                req.into(new ImageViewTarget(views.photoView), new ProgressVisibilityListener(this));
            } else {
                views.photoView.setVisibility(View.GONE);
                views.thumbnail.setVisibility(View.VISIBLE);
                views.deleteButton.setVisibility(View.GONE);
                return;
            }
        } else {
            views.photoView.setVisibility(View.GONE);
            views.thumbnail.setVisibility(View.VISIBLE);
        }
        views.deleteButton.setVisibility(historyUpdate.getFile() != null ? View.VISIBLE : View.GONE);
    }

    /**
     * Parses both fields in the current display units and writes them into the entry, stopping at
     * the first parse failure. The toast replaces {0} in its template with the field name and
     * appends the raw text, and nothing is saved. A true result means the save task was started,
     * not finished. Analytics events are logged right away, one for each filled value and one for
     * a photo path.
     */
    public final boolean saveHistory() {
        try {
            FontSize weight = ValueFormatter.parseFontSize(views.weightInput.getText(), weightUnitIndex);
            workoutHistory.setWeight(weight);
        } catch (NumberFormatException ignored) {
            Toast.makeText(getActivity(), StringResolver.getString(StringKeys.j6q_qahprocrsVitdr, getActivity())
                    .replace("{0}", StringResolver.getString(StringKeys.frcapg, getActivity()))
                    + views.weightInput.getText(), Toast.LENGTH_LONG).show();
            return false;
        }

        try {
            Length waist = ValueFormatter.parseLength(views.waistInput.getText(), waistUnitIndex);
            workoutHistory.setWaist(waist);
        } catch (NumberFormatException ignored) {
            Toast.makeText(getActivity(), StringResolver.getString(StringKeys.j6q_qahprocrsVitdr, getActivity())
                    .replace("{0}", StringResolver.getString(StringKeys.fncmb, getActivity()))
                    + views.waistInput.getText(), Toast.LENGTH_LONG).show();
            return false;
        }

        // The task receives historyUpdate, not workoutHistory. After a restore, workoutHistory is
        // historyUpdate.workoutHistory, so the parsed values reach the task through it.
        Requester r = getPresenter().dialogs.details.getOrCreateProvider(WorkoutTasks.SaveHistoryUpdate.class);
        r.load(new HistoryUpdateTask(this, this, views.progressLayout));
        r.loadAll(new WorkoutHistoryUpdate[] {historyUpdate});
        AnalyticsTracker at = new AnalyticsTracker(getActivity());

        if (!workoutHistory.getWaist().equals(Length.UNSET))
            at.logParameter(StringResolver.getString(StringKeys.j6q_mijot_udquwccCigxyjuea, getActivity()),
                    StringResolver.getString(StringKeys.j6q_mijotAaihyv_fncmbAieea, getActivity()));
        if (!workoutHistory.getWeight().isUnset())
            at.logParameter(StringResolver.getString(StringKeys.j6q_mijot_udquwccCigxyjuea, getActivity()),
                    StringResolver.getString(StringKeys.j6q_mijotAaihyv_frcapgAedbb, getActivity()));

        if (!TextUtils.isEmpty(workoutHistory.getPhotoFilePath()))
            at.logParameter(StringResolver.getString(StringKeys.j6q_mijot_udquwccCigxyjuea, getActivity()),
                    StringResolver.getString(StringKeys.j6q_mijotAaihyv_yuinwAieea, getActivity()));

        return true;
    }

    /**
     * Rebuilt after each invalidateOptionsMenu call: the save item shows only while hasChanges is
     * true, and the popup item only once an entry is loaded.
     */
    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(MenuIds.j6q_ursv_tmgjycb_pigxyjuea, menu);

        MenuItem c = menu.findItem(ResourceIds.vrho_jtsklsi_mwuyyynmq_tasc);
        c.setIcon(DrawableIds.rp_xwaj_wegid_24mc);
        c.setVisible(hasChanges);
        c.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        MenuItem menuItem = menu.findItem(ResourceIds.vrho_jtsklsi_mwuyyynmq_thxpt);
        menuItem.setVisible(workoutHistory != null);
        menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The keyboard is hidden before saving, so a failure toast or the progress display is not
        // covered by it.
        if (item.getItemId() == ResourceIds.vrho_jtsklsi_mwuyyynmq_tasc) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            //Find the currently focused view, so we can grab the correct window token from it.
            View view = getActivity().getCurrentFocus();
            if (view != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }

            saveHistory();
            return true;
        } else if (item.getItemId() == ResourceIds.vrho_jtsklsi_mwuyyynmq_thxpt) {
            // The popup is anchored to the action view of the menu item; if that view cannot be
            // found nothing opens, but the click is still consumed.
            final View view = getActivity().findViewById(ResourceIds.vrho_jtsklsi_mwuyyynmq_thxpt);
            if (isAlive() && view != null) {
                PopupMenu popupMenu = new PopupMenu(getContext(), view);
                MenuInflater inflater = popupMenu.getMenuInflater();

                Menu menu = popupMenu.getMenu();

                inflater.inflate(MenuIds.j6q_ursv_pfpqo, menu);

                // Titles from the inflated popup menu are replaced with strings from the
                // presenter.
                menu.findItem(ResourceIds.vrho_fmbrb_uhvm).setTitle(getPresenter().getString(StringKeys.lk_mpnwf_jmsd_nqur));
                menu.findItem(ResourceIds.vrho_fmbrb_dsrmz).setTitle(getPresenter().getString(StringKeys.lk_mpnwf_jmsd_Obqrl));

                popupMenu.setOnMenuItemClickListener(new MenuItemClickListener(this));
                popupMenu.show();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume() {
        super.onResume();
        getActivity().setTitle(StringResolver.getString(StringKeys.vrhoNnajgxrxnxTikf_qweppuqSjlwizh, getActivity()));

        // Only hosts that implement PlaybackCallback get the reset notice; other hosts are left
        // alone.
        if (getActivity() instanceof PlaybackCallback) {
            ((PlaybackCallback) getActivity()).notifyReset();
        }
    }

    /**
     * Saves the pending camera target so a recreated fragment can still receive the capture
     * result, and saves the edit state read back in onActivityCreated.
     */
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (photoHelper != null && photoHelper.photoFile != null)
            outState.putSerializable("photoFile", photoHelper.photoFile);

        if (historyUpdate != null) {
            outState.putParcelable("historyUpdate", historyUpdate);
        }
    }

    /**
     * Dismisses any permission snackbar and clears the click listeners, each of which references
     * this fragment.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (snackbar != null)
            snackbar.dismiss();

        if (views != null) {
            views.cameraButton.setOnClickListener(null);
            views.photoView.setOnClickListener(null);
            views.galleryButton.setOnClickListener(null);
            views.deleteButton.setOnClickListener(null);
        }
    }

    /**
     * Shows an indefinite snackbar on the activity's coordinator layout. Its action repeats the
     * request or opens settings for the same permission data, and is ignored once the fragment is
     * no longer alive, since the snackbar can outlive it.
     */
    public final void showPermissionSnackbar(final RequestPermissionData pd) {
        View cl = getActivity().findViewById(ResourceIds.cxMainCoordinatorLayout);
        snackbar = Snackbar.make(cl, getTitleText(StringKeys.yrlgqfxjokIcey_RnnxEfgjsnxjSsyzipr_LwniPhlrdr), Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction(getTitleText(StringKeys.yrlgqfxjokIcey_CqnhamAhdepq), new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (isAlive())
                    permissionHelper.requestOrOpenSettings(pd);
            }
        });
        snackbar.show();
    }

    /**
     * Called when a rationale should be shown; it opens a permission dialog carrying the request
     * data. onPermissionResult below, on ok, repeats the request or opens settings for that data.
     */
    public PermissionRationaleListener permissionListener = new PermissionRationaleListener() {
        @Override
        public final void onPermissionRationale(RequestPermissionData pd) {
            PermissionDialog d = PermissionDialog.newPermissionInstance(pd, getTitleText(StringKeys.yrlgqfxjokIcey_RnnxEfgjsnxjSsyzipr_LwniPhlrdr));
            d.show(getFragmentManager(), "ba");
        }
    };

    @Override
    public final void onPermissionResult(boolean ok, RequestPermissionData pd) {
        if (ok)
            permissionHelper.requestOrOpenSettings(pd);
    }

    /**
     * Receives both camera and picker results. A file that does not exist is ignored. The first
     * accepted photo sets hasChanges and rebuilds the menu so the save item appears. The file is
     * then stored in historyUpdate, its disabled flag is cleared, and the preview is redrawn.
     */
    public final PhotoRequest.Callback photoCallback = new PhotoRequest.Callback() {
        @Override
        public final void onPhotoOk(File photoFile) {
            if (photoFile.exists()) {
                if (!hasChanges) {
                    hasChanges = true;
                    if (getActivity() != null)
                        getActivity().invalidateOptionsMenu();
                }

                historyUpdate.file = photoFile;
                historyUpdate.disabled = false;
                updatePhotoPreview();
            }
        }
    };

    /**
     * For each of the three codes, a grant re-runs the original action 100 ms later through a
     * Handler on the current looper rather than inside this callback. A denial shows the settings
     * snackbar for the first permission. A result with an empty permissions array does nothing,
     * and unknown codes go to the superclass.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, String permissions[],
                                           int[] grantResults) {
        if (requestCode == REQUEST_CODE_PERMISSION_PHOTO) {
            if (grantResults != null && grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                try {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public final void run() {
                            checkPhotoPermissionAndCapture(WorkoutPhotoFragment.this);
                        }
                    }, 100);
                }
                catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            } else if (permissions != null && permissions.length > 0) {
                showPermissionSnackbar(new RequestPermissionData(permissions[0], REQUEST_CODE_PERMISSION_PHOTO));
            }
        } else if (requestCode == REQUEST_CODE_PERMISSION_GALLERY) {
            if (grantResults != null && grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                try {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public final void run() {
                            openPhotoPicker(WorkoutPhotoFragment.this);
                        }
                    }, 100);
                }
                catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            } else if (permissions != null && permissions.length > 0) {
                showPermissionSnackbar(new RequestPermissionData(permissions[0], REQUEST_CODE_PERMISSION_GALLERY));
            }
        } else if (requestCode == REQUEST_CODE_PERMISSION_STORAGE) {
            if (grantResults != null && grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                try {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public final void run() {
                            updatePhotoPreview();
                        }
                    }, 100);
                }
                catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            } else if (permissions != null && permissions.length > 0) {
                showPermissionSnackbar(new RequestPermissionData(permissions[0], REQUEST_CODE_PERMISSION_STORAGE));
            }
        } else
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Only RESULT_OK is handled, so cancelled captures or picks leave the current photo unchanged.
     * A capture reports the file launchCamera chose, which may come from saved state. A pick turns
     * the content Uri into a file path, and a failed or empty path shows a toast instead of
     * calling the callback.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        PhotoRequest photoRequest = this.photoHelper;
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_CAPTURE_IMAGE) {
                if (photoRequest.callback != null) {
                    photoRequest.callback.onPhotoOk(photoRequest.photoFile);
                }
            } else if (requestCode == REQUEST_CODE_PICK_IMAGE && data != null && data.getData() != null) {
                String path;
                boolean failed;
                try {
                    Uri uri = data.getData();
                    if (uri == null) {
                        throw new MediaFileException();
                    }
                    path = MediaFileUtils.getPathFromUri(photoRequest.fragment.getActivity(), uri);
                    failed = false;
                } catch (MediaFileException e) {
                    e.printStackTrace();
                    path = null;
                    failed = true;
                }
                if (photoRequest.callback != null) {
                    if (!failed && !TextUtils.isEmpty(path)) {
                        photoRequest.callback.onPhotoOk(new File(path));
                    } else {
                        Toast.makeText(photoRequest.fragment.getActivity(),
                                StringResolver.getString(StringKeys.rzjizgLpcxjFhvmFabgDminde, photoRequest.fragment.getActivity()),
                                Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    /**
     * Static and taking the fragment, so the delayed permission runnable can call it. A false
     * result from ensureStoragePermission means a request is in flight and the grant path will
     * call this again. A folder that cannot be created shows a message dialog. With the acg
     * preference set the camera starts; otherwise a non-cancelable info dialog without a negative
     * button names the path getPhotoFile gives for this entry.
     */
    public static void checkPhotoPermissionAndCapture(WorkoutPhotoFragment fragment) {
        if (fragment.isAlive()) {
            try {
                if (!fragment.ensureStoragePermission(REQUEST_CODE_PERMISSION_PHOTO))
                    return;
            } catch (FileNotFoundException ignored) {
                MessageDialog2 dialog =
                        MessageDialog2.newMessageInstance(fragment.
                                getTitleText(StringKeys.nel_PyjbsbGgzxbScbluorPfrjghrswvAtucv));
                dialog.show(fragment.getFragmentManager(), "bj");

                return;
            }

            if (PreferenceManager.getDefaultSharedPreferences(fragment.getActivity()).getBoolean("acg", false)) {
                fragment.launchCamera();
            } else {
                InfoDialog dialog = InfoDialog.newInstance("",
                        StringResolver.getString(StringKeys.cneyPutooqIceyzujgciv1, fragment.getActivity()) + " " + getPhotoFile(fragment.workoutHistory).getAbsolutePath()
                                + StringResolver.getString(StringKeys.cneyPutooqIceyzujgciv2, fragment.getActivity())
                                + StringResolver.getString(StringKeys.cneyPutooqIceyzujgciv3, fragment.getActivity())
                                + StringResolver.getString(StringKeys.cneyPutooqIceyzujgciv4, fragment.getActivity())
                                + StringResolver.getString(StringKeys.cneyPutooqIceyzujgciv5, fragment.getActivity()));
                dialog.cancelable = false;
                // The arguments bundle from newInstance is edited and set back to hide the
                // negative button.
                Bundle arguments = dialog.getArguments();
                arguments.putBoolean("KEY_ShowNegativeButton", false);
                dialog.setArguments(arguments);
                dialog.show(fragment.getFragmentManager(), "au");
            }
        }
    }

    /**
     * Opens the system document picker filtered to images, started from the PhotoRequest's
     * fragment so the result returns to onActivityResult under code 124. Any failure to start it
     * is caught and shown as a toast. The permission and folder checks are the same as for the
     * camera.
     */
    public static void openPhotoPicker(WorkoutPhotoFragment fragment) {
        try {
            if (!fragment.ensureStoragePermission(REQUEST_CODE_PERMISSION_GALLERY))
                return;
        } catch (FileNotFoundException ignored) {
            MessageDialog2 dialog =
                    MessageDialog2.newMessageInstance(fragment.
                            getTitleText(StringKeys.nel_PyjbsbGgzxbScbluorPfrjghrswvAtucv));
            dialog.show(fragment.getFragmentManager(), "bj");

            return;
        }

        PhotoRequest photoRequest = fragment.photoHelper;
        try {
            Fragment host = photoRequest.fragment;
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            host.startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(photoRequest.fragment.getContext(),
                    StringResolver.getString(StringKeys.cx_batteryWarning_Failed, photoRequest.fragment.getContext()),
                    Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Each capture targets the same temporary file in the app folder under the public Pictures
     * directory, so a new capture overwrites the previous one. photoFile is set before the intent
     * so the result handler knows the path, and EXTRA_OUTPUT tells the camera to write there. If
     * no app handles the intent nothing happens; exceptions, including a FileProvider path that is
     * not configured, end in a toast.
     */
    public final void launchCamera() {
        File externalStorageDir = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES);
        File a6wFolder = new File(externalStorageDir, "drabedex_a6w");
        File newPhoto = new File(a6wFolder, "a6w_photo_tmp.jpg");

        PhotoRequest photoRequest = this.photoHelper;
        photoRequest.photoFile = newPhoto;
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                            ? FileProvider.getUriForFile(photoRequest.fragment.getContext(),
                            photoRequest.fragment.getContext().getPackageName() + ".fileprovider", newPhoto)
                            : Uri.fromFile(photoRequest.photoFile));
            if (intent.resolveActivity(photoRequest.fragment.getActivity().getPackageManager()) != null) {
                photoRequest.fragment.startActivityForResult(intent, REQUEST_CODE_CAPTURE_IMAGE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(photoRequest.fragment.getContext(),
                    StringResolver.getString(StringKeys.cx_batteryWarning_Failed, photoRequest.fragment.getContext()),
                    Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Builds a per-entry file name in the app's Pictures folder from the day number and the
     * completion timestamp; dayIndex 4 gives "day_5_" followed by the time in the
     * yyyy-MM-dd_HH-mm-ss pattern. Spaces are replaced with underscores, so the pattern's space
     * becomes an underscore.
     */
    public static File getPhotoFile(WorkoutHistoryDb workoutHistory) {
        int dayNbr = workoutHistory.getWorkout().getDayIndex() + 1;
        File externalStorageDir = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES);
        File a6wFolder = new File(externalStorageDir, "drabedex_a6w");
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss");
        String fileName = "a6w_photo_day_" + dayNbr + "_" + sdf.format(workoutHistory.getDateCompleted()) + ".jpg";

        return new File(a6wFolder, fileName.toString().replace(" ", "_"));
    }

    /**
     * After the permission check it makes sure the public Pictures directory and the app subfolder
     * exist. A subfolder that cannot be created raises FileNotFoundException, which both callers
     * turn into a message dialog.
     */
    public final boolean ensureStoragePermission(int requestId) throws FileNotFoundException {
        // API 29 and below check the write permission; later levels check read. A false return
        // means the permission is missing. The request id is carried along so a later grant goes
        // back to the action that asked.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            if (!permissionHelper.checkAndRequest(new RequestPermissionData(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    requestId)))
                return false;
        } else {
            if (!permissionHelper.checkAndRequest(new RequestPermissionData(Manifest.permission.READ_EXTERNAL_STORAGE,
                    requestId)))
                return false;
        }

        File externalStorageDir = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES);
        // Uses mkdir and ignores its result; if Pictures is still missing, the subfolder mkdir
        // below fails and throws.
        if (!externalStorageDir.exists())
            externalStorageDir.mkdir();

        File a6wFolder = new File(externalStorageDir, "drabedex_a6w");

        if (!a6wFolder.exists()) {
            if (!a6wFolder.mkdir())
                throw new FileNotFoundException();
        }

        return true;
    }

    /**
     * Holds every view looked up once by id in the inflated layout. progressLayout is handed to
     * the load and save tasks to show their progress, and thumbnail is the placeholder shown when
     * there is no photo.
     */
    public static final class HistoryViews {
        public TaskCountDownV2 countDownView;

        public TextView dateView;

        public EditText weightInput;
        public EditText waistInput;
        public TextView weightLabel;
        public TextView waistLabel;

        public ImageView photoView;
        public ImageView cameraButton;
        public ImageView galleryButton;
        public ImageView deleteButton;
        public View photoContainer;
        public ProgressBar progressBar;

        public final ImageView thumbnail;

        public ProgressableLayout progressLayout;

        public HistoryViews(ViewGroup container) {
            countDownView = (TaskCountDownV2) container.findViewById(ResourceIds.fblewhyCojnaddml_oulPethrbqh);
            dateView = (TextView) container.findViewById(ResourceIds.fblewhyCojnaddml_grnDnyf);

            weightInput = (EditText) container.findViewById(ResourceIds.fblewhyCojnaddml_jycouyVaist);
            waistInput = (EditText) container.findViewById(ResourceIds.fblewhyCojnaddml_jucagVblrc);

            weightLabel = (TextView) container.findViewById(ResourceIds.fblewhyCojnaddml_jycouyLayca);
            waistLabel= (TextView) container.findViewById(ResourceIds.fblewhyCojnaddml_jucagLbbbj);

            photoView = (ImageView) container.findViewById(ResourceIds.fblewhyCojnaddml_cbibb);
            cameraButton = (ImageView) container.findViewById(ResourceIds.fblewhyCojnaddml_onhAqiPhlrd);
            galleryButton = (ImageView) container.findViewById(ResourceIds.fblewhyCojnaddml_onhGryPhlrd);
            deleteButton = (ImageView) container.findViewById(ResourceIds.fblewhyCojnaddml_onhDrqftbPwndw);
            photoContainer = container.findViewById(ResourceIds.fblewhyCojnaddml_cbibbLbylsi);
            progressBar = (ProgressBar) container.findViewById(ResourceIds.fblewhyCojnaddml_oulPutuo);
            thumbnail = (ImageView) container.findViewById(ResourceIds.fblewhyCojnaddml_ai_xutuo);

            progressLayout = (ProgressableLayout) container.findViewById(ResourceIds.yeiazrxtLxwdtd);
        }
    }

    /**
     * Supplies the subtitle text from a fixed string key, independent of the loaded entry.
     */
    @Override
    public final String getSubtitle(Context context) {
        return StringResolver.getString(StringKeys.vrhoNnajgxrxnxTikf_qweppuqSjlwizhEha, context);
    }
}
