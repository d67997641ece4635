/*
 * Base rationale dialog; subclasses supply the builder setup and a default title. onCreateDialog
 * sets the fragment as the builder's view and confirm listener. The confirm answer becomes a
 * RequestResult delivered to the caller, where PermissionHandler's listener reads openSettings.
 */
package app.permission;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import java.io.Serializable;

import app.dialog2.AlertDialogBuilder;
import app.dialog2.ConfirmListener;
import app.dialog2.ViewCallback;
import app.dialog.ParamDialogFragment;

/**
 * Диалог показывающий обоснование запроса прав
 */
public abstract class PermissionDialogFragment extends ParamDialogFragment<PermissionDialogFragment.RequestArgs, PermissionDialogFragment.RequestResult>
        implements ViewCallback, ConfirmListener {

    public static final class RequestArgs implements Serializable {

        public int requestCode;
        public PermissionType request;
        public CharSequence title;

        /**
         * The request code travels with the dialog so the answer can be matched back to its
         * PermissionRequest.
         */
        public RequestArgs(int requestCode, PermissionType request, String title) {
            this.requestCode = requestCode;
            this.request = request;
            this.title = title;
        }
    }

    public static final class RequestResult implements Serializable {
        public boolean openSettings;
        public boolean neverAskAgain;

        /**
         * neverAskAgain starts false; only openSettings comes from the answer.
         */
        public RequestResult(boolean openSettings) {
            this.openSettings = openSettings;
            this.neverAskAgain = false;
        }
    }

    public AlertDialogBuilder dialog;

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new AlertDialogBuilder(getActivity());
        dialog.viewListener = this;
        dialog.resultListener = this;
        configureDialog(dialog);

        RequestArgs args = param;
        // A non-empty title from the arguments wins. A null or empty one, such as a request whose
        // tag is null, falls back to getTitle.
        CharSequence title = !TextUtils.isEmpty(args.title) ? args.title : getTitle(args);
        dialog.message = title;
        dialog.updateMessage();
        return dialog.createDialog(null);
    }

    @Override
    public final void onCustomViewAttached(View view) {
    }

    public abstract String getTitle(RequestArgs args);

    public abstract void configureDialog(AlertDialogBuilder dialog);

    @Override
    public final void onConfirm(boolean make) {
        RequestResult requestResult = new RequestResult(make);
        deliverResult(requestResult);
    }
}
