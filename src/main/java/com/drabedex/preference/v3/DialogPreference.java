/*
 * Serves as the base for preferences that open a dialog when pressed. The constructor creates a
 * single CustomDialogBuilder, copies the preference title into it and registers this object as its
 * confirm listener, so that onConfirm hands the dialog's outcome to the subclass through
 * onDialogResult. The setters write into the builder's fields and also update a view directly when
 * that view already exists. State is wrapped in SavedState only while the dialog is showing, and
 * restoring only unwraps the superclass part, so reopening the dialog is left to subclasses such
 * as ListPreference.
 */
package com.drabedex.preference.v3;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.customview.view.AbsSavedState;

import com.drabedex.preference.Preference;

import app.dialog2.ConfirmListener;
import app.dialog2.CustomDialogBuilder;
import app.dialog2.ViewActionListener;

/**
 * <p>Abstrakcyjna klasa odpowiadająca za wyświetlanie dialogu poprzez wcisnięcie ustawienia.
 * Obiekt dialogu tworzony jest w trakcie tworzenia całego ustawienia.</p>
 * <p>Zawiera metodę do ustawiania:
 * <ul>
 * <li>widoku</li>
 * <li>tekstu na pozytywnym przycisku</li>
 * <li>tytułu</li>
 * <li>tekstu w dialogu</li>
 * <li>listenera tworzenia dialogu</li>
 * </ul>
 */
public abstract class DialogPreference extends Preference implements ConfirmListener {
    /**
     * Assigned in the constructor; the setters below dereference it without a null check, and
     * subclasses reach into it directly.
     */
    public CustomDialogBuilder dialog;

    public DialogPreference(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        dialog = new CustomDialogBuilder(getContext());
        // Takes whatever title the superclass constructor resolved from the attributes.
        dialog.title = getTitle();
        // The title view is updated only when it already exists; otherwise only the stored title
        // is set.
        TextView titleView = dialog.titleView;
        if (titleView != null) {
            titleView.setText(dialog.title);
        }
        // With this registration, a confirm or cancel in the dialog ends up in onDialogResult
        // through onConfirm.
        dialog.confirmListener = this;
    }

    @Override
    public final void onClick2() {
        Dialog shownDialog = dialog.dialog;
        // Guards against showing a second copy while one is visible; null means no saved dialog
        // state is restored.
        if (!(shownDialog != null && shownDialog.isShowing())) dialog.show(null);
    }

    /**
     * <p>Abstrakcyjna metoda, która jest wywoływana po zamknięciu dialogu z jego wynikiem</p>
     */

    public abstract void onDialogResult(boolean result);

    @Override
    public void onRestoreInstanceState(final Parcelable state) {
        // Uses an exact class match, so only this SavedState is unwrapped and any other state goes
        // to the superclass unchanged.
        if (state != null && state.getClass().equals(SavedState.class)) {
            final SavedState savedState = (SavedState) state;
            super.onRestoreInstanceState(savedState.getSuperState());
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        final Parcelable parcelable = super.onSaveInstanceState();
        // Wraps the superclass state only while the dialog is showing; otherwise it returns the
        // plain state, which is why restore accepts both forms.
        if (dialog != null && dialog.dialog != null && dialog.dialog.isShowing()) {
            final SavedState myState = new SavedState(parcelable);
            myState.dialogShowing = true;
            if (dialog.dialog != null) {
                // The dialog's own bundle is kept so that a subclass can pass it back to show when
                // restoring.
                myState.dialogState = dialog.dialog.onSaveInstanceState();
            }
            return myState;
        }
        return parcelable;
    }

    /**
     * <p>Metoda ustawiająca dodatkowy widok wyświetlany w dialodze</p>
     *
     * @param view {@link View} wyświetlany w dialogu
     */

    public void setAdditionalView(final View view) {
        dialog.customView = view;
    }

    /**
     * Metoda ustawiająca listener wywołujący się w momencie tworzenia dialogu
     *
     * @param listener {@link ViewActionListener}
     */

    public void setDialogBuildListener(final ViewActionListener listener) {
        dialog.viewListener = listener;
    }

    /**
     * <p>Metoda ustawiająca zasób layoutu z elementem wyświetlanym w dialogu</p>
     *
     * @param dialogLayoutResource identyfikator zasobu layoutu
     */

    public void setDialogLayoutResource(final int dialogLayoutResource) {
        dialog.layoutResId = dialogLayoutResource;
    }

    /**
     * <p>Metoda ustawiająca tekst wyświetlany w miejscu stworzonym do wyświetlania wiadomości w dialogu</p>
     *
     * @param dialogMessage {@link CharSequence}
     */

    public void setDialogMessage(final CharSequence dialogMessage) {
        dialog.message = dialogMessage;
        dialog.updateMessage();
    }

    /**
     * <p>Metoda ustawiająca tekst pozytywnego przycisku dialogu</p>
     *
     * @param positiveButtonText tekst jako {@link String}
     */

    public void setPositiveButtonText(final String positiveButtonText) {
        dialog.positiveText = positiveButtonText;
        TextView positiveButton = dialog.views.positiveButton;
        if (positiveButton != null) {
            positiveButton.setText(positiveButtonText);
        }
    }

    @Override
    public void setTitle(final String title) {
        super.setTitle(title);
        // A null or empty title still reaches the preference but leaves the dialog title
        // unchanged.
        if (!TextUtils.isEmpty(title)) {
            dialog.title = title;
            TextView dialogTitleView = dialog.titleView;
            if (dialogTitleView != null) {
                dialogTitleView.setText(title);
            }
        }
    }

    @Override
    public void setTitle(final int titleId) {
        super.setTitle(titleId);
        // Reads the preference's titleView after super.setTitle has run, so a resource that
        // resolves to empty text leaves the dialog title alone.
        if (!TextUtils.isEmpty(titleView.getText())) {
            dialog.title = dialog.context.getString(titleId);
            TextView dialogTitleView = dialog.titleView;
            if (dialogTitleView != null) {
                dialogTitleView.setText(dialog.title);
            }
        }
    }

    public void setOnDialogClosedListener(ConfirmListener listener) {
    }

    @Override
    public final void onConfirm(boolean result) {
        onDialogResult(result);
    }

    public static final class SavedState extends AbsSavedState {
        public static final ClassLoaderCreator<SavedState> CREATOR = new ClassLoaderCreator<SavedState>() {
            @Override
            public SavedState createFromParcel(final Parcel source) {
                // Both factory methods ignore the given loader and use this class's own loader.
                return new SavedState(source, SavedState.class.getClassLoader());
            }

            @Override
            public SavedState createFromParcel(final Parcel source, final ClassLoader loader) {
                return new SavedState(source, SavedState.class.getClassLoader());
            }

            @Override
            public SavedState[] newArray(final int i) {
                return new SavedState[i];
            }
        };
        public Bundle dialogState;
        public boolean dialogShowing;

        @TargetApi(24)
        public SavedState(final Parcel source, final ClassLoader loader) {
            super(source, loader);
            // Must read in the order writeToParcel writes: superclass state, the showing flag as
            // an int, then the bundle.
            dialogShowing = source.readInt() == 1;
            dialogState = source.readBundle(SavedState.class.getClassLoader());
        }

        public SavedState(final Parcelable superState) {
            super(superState);
        }

        @Override
        public final void writeToParcel(final Parcel dest, final int flags) {
            super.writeToParcel(dest, flags);
            // Stores the boolean as 1 or 0, and the reader treats only 1 as true.
            dest.writeInt(dialogShowing ? 1 : 0);
            dest.writeBundle(dialogState);
        }
    }

    /**
     * Returns the same builder held in the public dialog field.
     */
    public CustomDialogBuilder getCustomDialog() {
        return dialog;
    }
}
