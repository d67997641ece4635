/*
 * Base dialog fragment that reads its title, message and button flags from the fragment arguments,
 * builds the dialog with DialogBuilder and passes the user's choice to the hosting activity.
 * onAttach captures the activity as OnDialogResultListener, onCreate and onCreateDialog read the
 * arguments, and configure lets a subclass adjust the builder last. hideNegativeButton and
 * showNeutralButton change both the field and the arguments, so they must run before
 * onCreateDialog.
 */
package com.drabedex.utils.system.android.fragment.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import android.text.TextUtils;

import com.drabedex.view.ButtonResultListener;
import com.drabedex.view.DialogBuilder;
import com.drabedex.view.DismissListener;

public abstract class AbstractDialog extends DialogFragment {
    /**
     * Argument keys read in onCreate and onCreateDialog and written by the two button methods
     * below.
     */
    protected static       String KEY_TITLE         = "KEY_Title";
    protected static       String KEY_MESSAGE       = "KEY_Message";
    protected static       String KEY_SHOW_NEGATIVE = "KEY_ShowNegativeButton";
    protected static       String KEY_SHOW_NEUTRAL  = "KEY_ShowNeutralButton";

    /**
     * Set in onAttach; every button or dismissal result goes through it.
     */
    private                OnDialogResultListener listener;
                           /**
                            * Defaults when the arguments carry no flag; onCreate overrides each
                            * one only if its key is present.
                            */
                           boolean     showNegative   = true;
                           boolean     showNeutral    = false;
    private                String      title          ;
    private                String      message        ;
    private                DialogBuilder  builder     ;
    /**
     * Button captions; a null or empty value keeps the builder's own caption. Unlike the button
     * flags, they are not written to the arguments.
     */
    public                 String      positiveText   ;
    public                 String      neutralText    ;
    public                 String      negativeText   ;
    /**
     * Forwarded to the builder as buttonPanelStyled.
     */
    public                 boolean cancelable;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The cast fails when the activity does not implement OnDialogResultListener; the
            // rethrow adds the dialog tag so the failing dialog can be identified.
            listener = (OnDialogResultListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnDialogResultListener for dialog tag: " + getTag());
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (getArguments()!=null) {
            Bundle bundle = getArguments();
            title        = bundle.getString(KEY_TITLE);
            message      = bundle.getString(KEY_MESSAGE);

            if (bundle.containsKey(KEY_SHOW_NEGATIVE))
                showNegative = bundle.getBoolean(KEY_SHOW_NEGATIVE);

            if (bundle.containsKey(KEY_SHOW_NEUTRAL))
                showNeutral = bundle.getBoolean(KEY_SHOW_NEUTRAL);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)  {
        // Title and message are read again, so argument changes made after onCreate still show.
        if (getArguments()!=null) {
            title   = getArguments().getString(KEY_TITLE);
            message = getArguments().getString(KEY_MESSAGE);
        }
        // A new builder is made on each call from the current fields.
        builder = new DialogBuilder(getActivity());
        builder.negativeVisible = showNegative;
        builder.neutralVisible  = showNeutral;
        builder.buttonPanelStyled = cancelable;

        if (!TextUtils.isEmpty(positiveText))
            builder.positiveText = positiveText;

        if (!TextUtils.isEmpty(negativeText))
            builder.negativeText = negativeText;

        if (!TextUtils.isEmpty(neutralText))
            builder.neutralText = neutralText;

        if (!TextUtils.isEmpty(title))
            builder.setTitle(title);

        if (!TextUtils.isEmpty(message))
            builder.message = message;

        // Only one result path is wired: with a neutral button the activity gets onButtonResult
        // with the button number, otherwise onBooleanResult with the dismissal outcome.
        if (showNeutral) {
            builder.buttonListener = new ButtonResultListener() {
                @Override
                public final void onButtonResult(int buttonNumber) {
                    listener.onButtonResult(buttonNumber, AbstractDialog.this);
                }
            };
        }
        else {
            builder.dismissListener = new DismissListener() {
                @Override
                public final void onDismissed(boolean positive) {
                    listener.onBooleanResult(positive, AbstractDialog.this);
                }
            };
        }
        // Runs after all defaults, so whatever the subclass sets on the builder wins.
        configure(builder);
        return builder.create((Bundle) null);
    }

    public void configure(DialogBuilder builder) { }

    /**
     * Arguments must already be set; storing the flag there lets onCreate restore it when the
     * fragment is recreated.
     */
    public final void hideNegativeButton() {
        showNegative = false;
        Bundle bundle = getArguments();
        bundle.putBoolean(KEY_SHOW_NEGATIVE, false);
        setArguments(bundle);
    }

    /**
     * Showing the neutral button also switches the result path to onButtonResult.
     */
    public final void showNeutralButton() {
        showNeutral = true;
        Bundle bundle = getArguments();
        bundle.putBoolean(KEY_SHOW_NEUTRAL,  true);
        setArguments(bundle);
    }
}
