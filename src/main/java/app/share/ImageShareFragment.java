/*
 * Base fragment that exports its content as an image. Subclasses supply the content view and file
 * base name. On creation, if a network is available, it waits 500 ms and asks for storage
 * permission. It then saves a JPEG for keeping when mode is 1, or a PNG for sharing for any other
 * mode. Results go out as a ShareMessage posted to the presenter's handler, and shared and
 * tempFile are saved across recreation.
 */
package app.share;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import app.base.BaseActivity2;
import app.permission.PermissionHandler;
import app.permission.PermissionType;
import app.res.ids.LayoutIds;
import app.res.ids.ResourceIds;
import app.res.ids.StringKeys;

import java.io.File;
import java.io.Serializable;

import ui.base.BaseFragment;

import com.drabedex.utils.integrity.NetworkUtils;

public abstract class ImageShareFragment<P extends ImageShareFragment.ViewState> extends BaseFragment<P, ImageShareFragment.ShareMessage> {
    public static final int INITIAL_STATE = 0;
    /**
     * The last PNG written for sharing. ShareIntentListener sets it, and it is deleted 30 seconds
     * after any activity result.
     */
    public File tempFile;
    public ProgressViews views;
    /**
     * Set after a saved-file result and after the share chooser opens; while it is true,
     * onActivityCreated starts no export.
     */
    public boolean shared = false;

    public abstract View createContentView(LayoutInflater inflater, LinearLayout layout);

    public abstract void bindContent(View view);

    public abstract String getFileBaseName();

    /**
     * Posts to the presenter's handler, so the result is sent from that handler's thread and not
     * inside the caller.
     */
    public final void showResult(String message, String path, boolean success) {
        getPresenter().handler.post(new PostResultTask(this, success, message, path));
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // State is restored before the shared check, so a recreated fragment that has already
        // exported does not export again.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("tempFile")) {
                tempFile = (File) savedInstanceState.get("tempFile");
            }
            if (savedInstanceState.containsKey("shared")) {
                shared = savedInstanceState.getBoolean("shared");
            }
        }
        if (!shared) {
            if (NetworkUtils.isNetworkAvailable(getContext())) {
                getPresenter().handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                            // The activity may be gone once the 500 ms delay has passed.
                            if (ImageShareFragment.this.getActivity() == null) {
                                return;
                            }
                            // Both branches reuse the request stored under key 112 if one exists,
                            // and replace its callback with this mode's listener.
                            if(ImageShareFragment.this.getParams().mode == 1) {
                                PermissionHandler handler = ((BaseActivity2) ImageShareFragment.this.getActivity()).resultQueue;
                                PermissionType type = PermissionType.STORAGE;
                                JpegExportListener listener = new JpegExportListener(ImageShareFragment.this);
                                PermissionHandler.PermissionRequest request = handler.permissionRequests.get(112);
                                if (request == null) {
                                    request = handler.new PermissionRequest(type);
                                    handler.permissionRequests.put(112, request);
                                }
                                request.callback = listener;
                                request.checkPermissions();
                            } else {
                                PermissionHandler handler2 = ((BaseActivity2) ImageShareFragment.this.getActivity()).resultQueue;
                                PermissionType type2 = PermissionType.STORAGE;
                                PngExportListener listener2 = new PngExportListener(ImageShareFragment.this);
                                PermissionHandler.PermissionRequest request2 = handler2.permissionRequests.get(112);
                                if (request2 == null) {
                                    request2 = handler2.new PermissionRequest(type2);
                                    handler2.permissionRequests.put(112, request2);
                                }
                                request2.callback = listener2;
                                request2.checkPermissions();
                            }
                    }
                }, 500);
            } else {
                // With no network, shared stays false, so the next creation tries again.
                showResult(getPresenter().getString(StringKeys.share_unavailable), null, false);
            }
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any activity result, whatever request it answers, schedules deletion of the temp file
        // 30000 ms later.
        if (tempFile != null) {
            getPresenter().handler.postDelayed(new DeleteTempFileTask(this), 30000);
        }

        switch (requestCode) {
            case 110:
                // The chooser's request code 110 reports success with no message; its result code
                // is not checked.
                showResult(null, null, true);
                break;
            default:
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showToast(getPresenter().getString(StringKeys.share_title));
        showMessage(null);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.fragment_share_image, container, false);

        views = new ProgressViews(view);
        views.progressBar.setVisibility(View.VISIBLE);
        // Tints the spinner with a fixed opaque color using SRC_ATOP.
        views.progressBar.getIndeterminateDrawable().setColorFilter(0xFFB32424, PorterDuff.Mode.SRC_ATOP);

        // Adds the subclass content at full width and wrapped height to the same container that
        // BitmapSaver later renders.
        final View content = createContentView(inflater, views.container);
        views.container.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        // Binding happens after the content has been added to its parent.
        bindContent(content);

        return view;
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // shared is always saved; tempFile is saved only when it is set, and restore checks
        // containsKey for it.
        outState.putBoolean("shared", shared);
        if (tempFile != null) {
            outState.putSerializable("tempFile", tempFile);
        }
    }

    /**
     * mode 1 selects a JPEG save, and any other value a PNG share; the mode is also copied into
     * each ShareMessage.
     */
    public static class ViewState implements Serializable {
        public int mode;

        public ViewState(int mode) {
            this.mode = mode;
        }
    }

    /**
     * The message is null on return from the chooser, type holds the mode, and path is set only
     * for a saved file.
     */
    public static final class ShareMessage implements Serializable {
        public String message;
        public int type;
        public String path;

        public ShareMessage(String message, int type, String path) {
            this.message = message;
            this.type = type;
            this.path = path;
        }
    }

    /**
     * Holds the container that the image is rendered from and the progress bar shown over it.
     */
    public final class ProgressViews {
        public LinearLayout container;
        public ProgressBar progressBar;

        public ProgressViews(View view) {
            container = (LinearLayout) view.findViewById(ResourceIds.share_container);
            progressBar = (ProgressBar) view.findViewById(ResourceIds.share_progress);
        }
    }
}
