/*
 * Base for share screens. A subclass supplies a content view, which is placed in a layout; once
 * the view exists, that layout is saved as an image and shared according to ShareParams.type:
 * through the Facebook share dialog, as a saved file, or through a system send chooser. Each path
 * asks for storage permission first, and every outcome reaches the caller as a ShareResult through
 * postResult. The shared flag and tempFile survive recreation through the saved state, so a
 * restored screen does not share again. Temporary images are deleted 30 seconds after a share
 * screen returns.
 */
package com.drabedex.a6w.fragment.share;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.drabedex.a6w.BaseActivity2;
import com.drabedex.a6w.application.analytics.AnalyticsTracker;
import com.drabedex.a6w.fragment.base.BaseFragment;
import com.drabedex.a6w.resources.AppResources;
import com.drabedex.android.app.c.PermissionCallback;
import com.drabedex.android.app.c.PermissionGroup;
import com.drabedex.utils.integrity.NetworkUtils;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareHashtag;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;

import java.io.File;
import java.io.Serializable;

public abstract class ShareFragment<P extends ShareFragment.ShareParams> extends BaseFragment<P, ShareFragment.ShareResult> {
    /**
     * Outcome passed to deliverResult: a success flag, an optional message, the share type and an
     * optional path. Only the file branch fills in the path.
     */
    public static final class ShareResult implements Serializable {
        public String message;
        public  ShareType type;
        public  String    path;
        boolean           success;

        public ShareResult(boolean success, String message, ShareType type, String path) {
            this.success = success;
            this.message = message;
            this.type = type;
            this.path = path;
        }

        /**
         * False for both a null path and an empty path.
         */
        public final boolean hasPath() {
            return !TextUtils.isEmpty(path);
        }
    }

    /**
     * Holds the container that receives the subclass content, which is also the view later
     * captured as an image, and the progress spinner.
     */
    private final class ViewHolder {
        LinearLayout layout;
        ProgressBar  progress;

        private ViewHolder(View view) {
            layout = (LinearLayout) view.findViewById(AppResources.id.hoapi_gabilhm);
            progress = (ProgressBar) view.findViewById(AppResources.id.hoapi_tdcvyyljBng);
        }
    }

    /**
     * Activity results are forwarded to it in onActivityResult so the Facebook dialog callback
     * registered in onActivityCreated can fire.
     */
    CallbackManager callbackManager;

    /**
     * Set once a share has started or a file save has finished. onActivityCreated skips the whole
     * share flow when it is true.
     */
    boolean            shared;
    /**
     * Image saved for the Facebook and chooser branches; the file branch never assigns it, so that
     * image is not scheduled for deletion.
     */
    File    tempFile;
    ViewHolder views;

    /**
     * createContentView builds the view that gets captured, getShareName is passed to the saver as
     * the image name, and setupContent fills the view after it has been added to the layout.
     */
    protected abstract View createContentView(LayoutInflater inflater, LinearLayout parent);
    protected abstract String getShareName();
    protected abstract void   setupContent(View contentView);

    {
        // Starts false; onActivityCreated may overwrite it from the saved state.
        shared = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle2(getPresenter2().getString(AppResources.string.re_qlfvq_ipnev));
        setSubtitle2(null);
        // Created before any activity result can arrive, because onActivityResult calls it
        // unconditionally.
        callbackManager = new CallbackManagerImpl();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Deletion runs 30000 ms (30 seconds) after any result once an image exists; exceptions
        // are printed and swallowed.
        if (tempFile != null) {
            // Remove the shared image some time after the share screen returns
            getPresenter2().handler.postDelayed(new Runnable() {
                public final void run() {
                    try {
                        tempFile.delete();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 30000);
        }

        callbackManager.onActivityResult(requestCode, resultCode, data);
        // 110 is the chooser request code. Any return from the chooser, whatever the resultCode,
        // is reported as success.
        if (requestCode == 110) {
            postResult(true, null, null);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(AppResources.layout.p6w_jwesatun_jpngl, container, false);
        views = new ViewHolder(view);
        views.progress.setVisibility(View.VISIBLE);
        // Tints the indeterminate spinner with a fixed ARGB colour.
        views.progress.getIndeterminateDrawable().setColorFilter(-5037020, PorterDuff.Mode.SRC_ATOP);
        View contentView = createContentView(inflater, views.layout);
        // LayoutParams(-1, -2) is MATCH_PARENT width and WRAP_CONTENT height.
        views.layout.addView(contentView, new LinearLayout.LayoutParams(-1, -2));
        // Called only after the view has been added, so setupContent works on a view that is
        // already in the hierarchy.
        setupContent(contentView);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Restores the saved image and the shared flag written by onSaveInstanceState.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("tempFile")) {
                tempFile = (File) savedInstanceState.get("tempFile");
            }
            if (savedInstanceState.containsKey("shared")) {
                shared = savedInstanceState.getBoolean("shared");
            }
        }

        // A restored screen that has already shared does nothing and posts no new result.
        if (!shared) {
            // With no network, no permission is requested and a failure result with a message is
            // posted at once.
            if(NetworkUtils.isNetworkAvailable(getContext())) {
                // Runs after 500 ms; if the activity is gone by then, it returns without posting
                // any result.
                getPresenter2().handler.postDelayed(new Runnable() {
                    public final void run() {
                        if (getActivity() == null) {
                            return;
                        }
                        if (((ShareParams) ShareFragment.super.getPresenter().getParams()).type == ShareType.FACEBOOK) {
                            // The hosting activity must be a BaseActivity2; all three branches ask
                            // for the STORAGE permission group through it.
                            PermissionCallback storagePermission = ((BaseActivity2) getActivity()).permissionHandler.getPermission(PermissionGroup.STORAGE);
                            storagePermission.setResultCallback(new PermissionCallback.ResultCallback() {
                                public final void onResult(boolean permGranted) {
                                    if(permGranted)
                                    {
                                        ScreenshotSaver saver = new ScreenshotSaver(getContext(), views.layout);
                                        // Saved as PNG with the third argument false.
                                        saver.saveView(getShareName(), Bitmap.CompressFormat.PNG, false, new ScreenshotSaver.SaveCallback() {
                                            public final void onSaved(File file) {
                                                tempFile = file;
                                                if (file != null) {
                                                    // From Android N on, the photo URI is a FileProvider
                                                    // content URI under the authority package name +
                                                    // ".fileprovider"; earlier versions use a plain file
                                                    // URI.
                                                    SharePhotoContent content = new SharePhotoContent.Builder().addPhoto(new SharePhoto.Builder().setImageUrl((android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) ? FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".fileprovider", file) : Uri.fromFile(file)).setUserGenerated(true).build()).setShareHashtag(new ShareHashtag.Builder().setHashtag("#SampleFitness").build()).build();
                                                    ShareDialog shareDialog = new ShareDialog(ShareFragment.this);
                                                    shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
                                                        public final void onSuccess(Sharer.Result result) {
                                                            new AnalyticsTracker();
                                                            // A successful Facebook share is logged as ("Share",
                                                            // "Facebook") before the result is posted.
                                                            AnalyticsTracker.trackEvent("Share", "Facebook");
                                                            postResult(true, null, null);
                                                        }

                                                        public final void onCancel() {
                                                            postResult(false, null, null);
                                                        }

                                                        public final void onError(FacebookException error) {
                                                            error.printStackTrace();
                                                            postResult(false, getPresenter2().getString(AppResources.string.re_qlfvq_tylhi), null);
                                                        }
                                                    });
                                                    // AUTOMATIC mode lets the Facebook SDK choose how to
                                                    // show the dialog.
                                                    shareDialog.show(content, ShareDialog.Mode.AUTOMATIC);
                                                    // Set only once the dialog is shown; a null file
                                                    // instead posts a failure and leaves shared false.
                                                    shared = true;
                                                } else {
                                                    postResult(false, getPresenter2().getString(AppResources.string.re_qlfvq_tylhi), null);
                                                }
                                            }
                                        });
                                    }
                                    else
                                    {
                                        postResult(false, getPresenter2().getString(AppResources.string.re_qlfvq_tylhi), null);
                                    }
                                }
                            });
                            storagePermission.request();
                        }
                        else if(((ShareParams) ShareFragment.super.getPresenter().getParams()).type == ShareType.FILE)
                        {
                            PermissionCallback storagePermission = ((BaseActivity2) getActivity()).permissionHandler.getPermission(PermissionGroup.STORAGE);
                            storagePermission.setResultCallback(new PermissionCallback.ResultCallback() {
                                public final void onResult(boolean permGranted) {
                                    if(permGranted)
                                    {
                                        // Saved as JPEG, and the file is kept; it is not recorded
                                        // as tempFile.
                                        new ScreenshotSaver(getContext(), views.layout).saveView(getShareName(), Bitmap.CompressFormat.JPEG, false, new ScreenshotSaver.SaveCallback() {
                                            public final void onSaved(File tf) {
                                                if(tf != null) {
                                                    new AnalyticsTracker();
                                                    AnalyticsTracker.trackEvent("Share", "File");
                                                    String str = tf.getAbsolutePath();
                                                    // Example: a saved path "/d/s.jpg" gives the message
                                                    // text, a newline, a space and "/d/s.jpg", and sets
                                                    // the result path, so hasPath() is true.
                                                    postResult(true, getPresenter2().getString(AppResources.string.re_qlfvq_hhpx_ahrjeqw) + "\n " + str, str);
                                                } else {
                                                    postResult(false, getPresenter2().getString(AppResources.string.re_qlfvq_tylhi), null);
                                                }
                                                // Set whether or not the save succeeded, so a
                                                // recreated screen will not try again.
                                                shared = true;
                                            }
                                        });
                                    }
                                    else
                                    {
                                        postResult(false, getString(AppResources.string.re_qlfvq_tylhi), null);
                                    }
                                }
                            });
                            storagePermission.request();
                        }
                        else
                        {
                            PermissionCallback storagePermission = ((BaseActivity2) getActivity()).permissionHandler.getPermission(PermissionGroup.STORAGE);
                            storagePermission.setResultCallback(new PermissionCallback.ResultCallback() {
                                public final void onResult(boolean permGranted) {
                                    if(permGranted)
                                    {
                                        ScreenshotSaver saver = new ScreenshotSaver(getContext(), views.layout);
                                        // Saved as PNG with the third argument true, which differs
                                        // from the Facebook branch.
                                        saver.saveView(getShareName(), Bitmap.CompressFormat.PNG, true, new ScreenshotSaver.SaveCallback() {
                                            public final void onSaved(File file) {
                                                tempFile = file;
                                                if (file != null) {
                                                    new AnalyticsTracker();
                                                    AnalyticsTracker.trackEvent("Share", "Other");
                                                    Intent intent = new Intent("android.intent.action.SEND");
                                                    intent.addFlags(1);
                                                    intent.putExtra("android.intent.extra.STREAM", Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".fileprovider", file) : Uri.fromFile(file));
                                                    intent.setType("*/*");
                                                    // Request code 110 matches the check in
                                                    // onActivityResult, which posts the success result
                                                    // when the chooser returns.
                                                    startActivityForResult(Intent.createChooser(intent, getPresenter2().getString(AppResources.string.re_qlfvq_ipnev)), 110);
                                                    shared = true;
                                                } else {
                                                    postResult(false, getPresenter2().getString(AppResources.string.re_qlfvq_tylhi), null);
                                                }
                                            }
                                        });
                                    }
                                    else
                                    {
                                        postResult(false, getPresenter2().getString(AppResources.string.re_qlfvq_tylhi), null);
                                    }
                                }
                            });
                            storagePermission.request();
                        }
                    }
                }, 500);
            }
            else
            {
                // Offline failure, posted with its own message.
                postResult(false, getPresenter2().getString(AppResources.string.re_qlfvq_cv_bebrguer_hszbtjnbfv), null);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The flag is always saved; the image is saved only when one exists, matching the
        // containsKey checks on restore.
        outState.putBoolean("shared", shared);
        if (tempFile != null) {
            outState.putSerializable("tempFile", tempFile);
        }
    }

    /**
     * Posts to the presenter handler so deliverResult runs in a later message rather than inside
     * the caller. The share type is read from the presenter params when that message runs.
     */
    public final void postResult(final boolean isShareSuccess, final String messageParams, final String filePath) {
        getPresenter2().handler.post(new Runnable() {
            public final void run() {
                // messageParams may be null (cancel or success without text); filePath is non-null
                // only for a saved file.
                deliverResult(new ShareResult(isShareSuccess, messageParams, ((ShareParams) getPresenter().getParams()).type, filePath));
            }
        });
    }

    /**
     * Selects the branch in onActivityCreated: FACEBOOK and FILE have their own branches, and any
     * other value goes to the send chooser.
     */
    public enum ShareType
    {
        FACEBOOK,
        FILE,
        OTHER
    }

    /**
     * Parameters the presenter supplies to the share screen; only the type is read, to pick the
     * share branch and to tag each ShareResult.
     */
    public static class ShareParams implements Serializable {
        ShareType type;

        public ShareParams(ShareType type) {
            this.type = type;
        }
    }
}
