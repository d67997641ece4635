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

import com.drabedex.view.DialogBuilder;
import com.drabedex.view.DismissListener;
import com.drabedex.view.ViewInflateListener;

/**
 * Base for preferences edited in a DialogBuilder dialog; dismissal is routed to onDialogClosed
 * through onDismissed.
 */
public abstract class DialogPreference extends Preference implements DismissListener {
    protected boolean              dialogShowing = false;
    protected DialogBuilder        dialog;
    protected DismissListener      dialogClosedListener;

    public DialogPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Built from getContext(), so the superclass constructor must already have set the
        // context.
        dialog = new DialogBuilder(getContext());
        dialog.setTitle(getTitle());
        dialog.dismissListener = this;
    }

    public void setDialogLayoutResource(int resourceId) {
        dialog.customLayoutRes = resourceId;
    }

    public void setAdditionalView(View aditionalView) {
        dialog.customView = aditionalView;
    }

    @Override public void setTitle(int resId) {
        super.setTitle(resId);

        // Checks the text the superclass put in titleView; an empty title leaves the dialog title
        // unchanged.
        if (TextUtils.isEmpty(titleView.getText())) {
            return;
        }
        dialog.setTitle(dialog.context.getString(resId));
    }

    @Override public void setTitle(String title) {
        super.setTitle(title);
        if (TextUtils.isEmpty(title)) {
            return;
        }
        dialog.setTitle(title);
    }

    protected abstract void onDialogClosed(boolean result);

    @Override
    protected final void onPreferenceClick(){
        // Keeps a second click from showing the dialog again while it is open.
        if(!dialog.isShowing()){
            dialog.show(null);
        }
    }

    @Override
    public final void onDismissed(boolean result) {
        onDialogClosed(result);
    }

    public final void updateSummaryVisibility() {
        dialog.adjustSoftInput = true;
    }

    public void setDialogMessage(CharSequence dialogMessage) {
        dialog.message = dialogMessage;
    }

    public void setOnBindDialogViewListener(final ViewInflateListener onBindDialogViewListener) {
        dialog.viewInflateListener = onBindDialogViewListener;
    }

    public void setOnDialogClosedListener(final DismissListener onDialogClosedListener) {
        dialogClosedListener = onDialogClosedListener;
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        // While the dialog is closed, the superclass state is returned unwrapped. Subclasses must
        // therefore check the class before casting getSuperState().
        if (dialog == null || !dialog.isShowing()) {
            return superState;
        }

        SavedState myState = new SavedState(superState);
        myState.dialogShowing = true;
        if(dialog.dialog != null)
            myState.dialogState = dialog.dialog.onSaveInstanceState();
        return myState;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state == null || !state.getClass().equals(SavedState.class)) {
            super.onRestoreInstanceState(state);
            return;
        }

        SavedState myState = (SavedState) state;
        // The dialog is not reopened here; subclasses read dialogShowing and dialogState and call
        // dialog.show themselves.
        super.onRestoreInstanceState(myState.getSuperState());
    }

    public static final class SavedState extends AbsSavedState {
        boolean dialogShowing;
        Bundle dialogState;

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
            // Read order matches writeToParcel: the flag as an int, then the bundle. The loader
            // argument is ignored in favour of this class's own.
            int i = source.readInt();
            dialogShowing = i == 1;
            dialogState = source.readBundle(getClass().getClassLoader());
        }

        public SavedState(Parcelable superState) {
            super(superState);
        }

        @Override
        public final void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(dialogShowing ? 1 : 0);
            dest.writeBundle(dialogState);
        }
    }
}
