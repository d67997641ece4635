/*
 * Abstract DialogFragment that builds a title/message dialog through CustomDialogBuilder and
 * reports clicks to its host activity. onAttach casts the activity to DialogListener, onCreate
 * reads title, message and button visibility from the arguments, and onCreateDialog copies those
 * fields and any button texts into a fresh builder before subclasses adjust it. With the neutral
 * button shown, clicks arrive as an int through onItemClick; otherwise they arrive as a boolean
 * through onNegativeClick.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.dialog2.ConfirmListener;
import app.dialog2.CustomDialogBuilder;
import app.dialog2.DialogCallback;

public abstract class MessageDialogFragment extends DialogFragment
{
    public CustomDialogBuilder builder;

    public DialogListener listener;

    public String title;
    public String message;
    public boolean cancelable;

    public boolean showNegativeButton = true;
    public boolean showNeutralButton  = false;

    public String positiveText;
    public String negativeText;
    public String neutralText;

    @Override
    public final void onAttach(Activity context)
    {
        super.onAttach(context);
        try
        {
            // The attaching activity must implement DialogListener; otherwise attachment fails
            // with a ClassCastException that names the dialog tag.
            listener = (DialogListener) context;
        }
        catch (ClassCastException e)
        {
            throw new ClassCastException(context.toString() + " must implement OnDialogResultListener for dialog tag: " + getTag());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        if (getArguments() != null)
        {
            Bundle bundle = getArguments();
            title = bundle.getString("KEY_Title");
            message = bundle.getString("KEY_Message");
            // The flags are overwritten only when their key is present, so the defaults of a shown
            // negative button and a hidden neutral button survive missing keys.
            if (bundle.containsKey("KEY_ShowNegativeButton"))
            {
                showNegativeButton = bundle.getBoolean("KEY_ShowNegativeButton");
            }

            if (bundle.containsKey("KEY_ShowNeutralButton"))
            {
                showNeutralButton = bundle.getBoolean("KEY_ShowNeutralButton");
            }
        }

        super.onCreate(savedInstanceState);
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState)
    {
        // When arguments exist, title and message are reread and replace the field values,
        // becoming null if a key is absent.
        if (getArguments() != null)
        {
            title = getArguments().getString("KEY_Title");
            message = getArguments().getString("KEY_Message");
        }

        builder = new CustomDialogBuilder(getActivity());
        builder.showNegative = showNegativeButton;
        builder.showNeutral = showNeutralButton;
        // cancelable is never read from the arguments, so it stays false unless the field is set
        // before the dialog is created.
        setCancelable(cancelable);

        // Null or empty texts leave the builder's own defaults in place.
        if (!TextUtils.isEmpty(positiveText))
            builder.positiveText = positiveText;

        if (!TextUtils.isEmpty(neutralText))
        {
            builder.neutralText = neutralText;
            // The view is updated only if the builder has already created it; otherwise the
            // builder field alone carries the text.
            TextView neutralButton = builder.views.neutralButton;
            if (neutralButton != null)
                neutralButton.setText(neutralText);
        }

        if (!TextUtils.isEmpty(negativeText))
            builder.negativeText = negativeText;

        if (!TextUtils.isEmpty(title))
        {
            builder.title = title;
            TextView titleView = builder.titleView;
            if (titleView != null)
                titleView.setText(title);
        }
        if (!TextUtils.isEmpty(message))
        {
            builder.message = message;
            builder.updateMessage();
        }

        if (showNeutralButton)
        {
            builder.resultListener = new DialogCallback()
            {
                @Override
                public final void onClick(int result)
                {
                    listener.onItemClick(result, MessageDialogFragment.this);
                }
            };
        }
        else
        {
            builder.confirmListener = new ConfirmListener()
            {
                @Override
                public final void onConfirm(boolean result)
                {
                    listener.onNegativeClick(result, MessageDialogFragment.this);
                }
            };
        }

        // Runs after every field above is applied, so overrides see and can change the final
        // builder state.
        configureBuilder(builder);
        return builder.buildDialog();
    }

    /**
     * Empty by default; subclasses override it to adjust the builder.
     */
    public void configureBuilder(CustomDialogBuilder builder) {
    }
}
