/*
 * Wraps an AlertDialogBuilder made in the constructor, with this object as its resultListener, so
 * the dialog's result reaches the subclass's onDialogClosed through onConfirm. The setters push
 * their values into the builder for the next dialog it creates. Instance state is wrapped in
 * SavedState only while the dialog is showing, holding the dialog's own saved Bundle. Restoring
 * unwraps that state but leaves reopening the dialog to subclasses.
 */
package com.drabedex.preference;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import androidx.customview.view.AbsSavedState;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import app.dialog2.AlertDialogBuilder;
import app.dialog2.ConfirmListener;
import app.dialog2.ViewCallback;

import com.drabedex.view.DismissListener;

/**
 * Base for preferences edited in an AlertDialogBuilder dialog; dismissal is routed to
 * onDialogClosed through onConfirm.
 */
public abstract class DialogPreference extends Preference implements ConfirmListener {
    protected boolean              dialogShowing = false;
    protected boolean              dialogRestored = false;
    public AlertDialogBuilder      dialogBuilder;
    protected DismissListener      dialogClosedListener;

    public DialogPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The builder gets the title available at construction; the setTitle overrides refresh it
        // later.
        dialogBuilder = new AlertDialogBuilder(getContext());
        dialogBuilder.setTitle(getTitle());
        dialogBuilder.resultListener = this;
    }

    public void setDialogLayoutResource(int resourceId) {
        dialogBuilder.layoutRes = resourceId;
    }

    public void setAdditionalView(View aditionalView) {
        dialogBuilder.customView = aditionalView;
    }

    @Override public void setTitle(int resId) {
        super.setTitle(resId);

        // Checks the title view's text after super.setTitle, so a resource that yields empty text
        // leaves the dialog title unchanged.
        if (TextUtils.isEmpty(titleView.getText())) {
            return;
        }
        dialogBuilder.setTitle(dialogBuilder.context.getString(resId));
    }

    @Override public void setTitle(String title) {
        super.setTitle(title);
        // Null or empty titles update only the preference, not the dialog.
        if (TextUtils.isEmpty(title)) {
            return;
        }
        dialogBuilder.setTitle(title);
    }

    protected abstract void onDialogClosed(boolean result);

    @Override
    public final void onClick2(){
        // Opening is skipped while a dialog is already showing, so repeated clicks do not stack
        // dialogs; dismissed is reset before a new one is created.
        if(!dialogBuilder.isShowing()){
            dialogBuilder.dismissed = false;
            dialogBuilder.createDialog(null).show();
        }
    }

    @Override
    public final void onConfirm(boolean result) {
        onDialogClosed(result);
    }

    public final void updateSummaryVisibility() {
        // Only sets softInputAdjust on the builder; the summary is not touched.
        dialogBuilder.softInputAdjust = true;
    }

    public void setDialogMessage(CharSequence dialogMessage) {
        dialogBuilder.message = dialogMessage;
    }

    public void setOnBindDialogViewListener(final ViewCallback onBindDialogViewListener) {
        dialogBuilder.viewListener = onBindDialogViewListener;
    }

    public void setOnDialogClosedListener(final DismissListener onDialogClosedListener) {
        dialogClosedListener = onDialogClosedListener;
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        // With no dialog showing there is no wrapper: the superclass state is returned as is, so
        // restore takes the plain path.
        if (dialogBuilder == null || !dialogBuilder.isShowing()) {
            return superState;
        }

        SavedState myState = new SavedState(superState);
        myState.isDialogShowing = true;
        myState.dialogBundle = dialogBuilder.dialog.onSaveInstanceState();
        return myState;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Only an exact SavedState is unwrapped; null or any other state goes to the superclass
        // unchanged.
        if (state == null || !state.getClass().equals(SavedState.class)) {
            super.onRestoreInstanceState(state);
            return;
        }

        SavedState myState = (SavedState) state;
        // The dialog is not reopened here; subclasses read isDialogShowing and dialogBundle and
        // rebuild the dialog themselves.
        super.onRestoreInstanceState(myState.getSuperState());
    }

    public static final class SavedState extends AbsSavedState {
        boolean isDialogShowing;
        Bundle dialogBundle;

        public static final ClassLoaderCreator<SavedState> CREATOR = new ClassLoaderCreator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel source) {
                return new SavedState(source, SavedState.class.getClassLoader());
            }

            @Override
            public SavedState createFromParcel(Parcel source, ClassLoader loader) {
                return new SavedState(source, SavedState.class.getClassLoader());
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };

        @TargetApi(24)
        public SavedState(Parcel source, ClassLoader loader) {
            super(source, loader);
            // Reads in writeToParcel's order: the showing flag as an int where 1 means true, then
            // the Bundle, loaded with SavedState's class loader; both CREATOR methods ignore the
            // loader passed in.
            int i = source.readInt();
            isDialogShowing = i == 1;
            dialogBundle = source.readBundle(getClass().getClassLoader());
        }

        public SavedState(Parcelable superState) {
            super(superState);
        }

        @Override
        public final void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(isDialogShowing ? 1 : 0);
            dest.writeBundle(dialogBundle);
        }
    }
}
