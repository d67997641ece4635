package app.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.DialogFragment;

import app.res.StringResolver;
import app.dialog2.AlertDialogBuilder;
import app.res.ids.StringKeys;

/**
 * Single-button message dialog built from the "KEY_Title" and "KEY_Message" arguments.
 */
public class MessageDialog2 extends DialogFragment
{
    public AlertDialogBuilder dialog;
    public String title;
    public String message;

    public boolean cancelable;

    public static final MessageDialog2 newMessageInstance ( String message )
    {
        MessageDialog2 instance = new MessageDialog2 ();

        // The capacity is only a size hint, and the Bundle grows if more keys are added.
        Bundle args = new Bundle ( 1 );
        args.putString ( "KEY_Message", message );
        instance.setArguments ( args );
        return instance;
    }

    public static final MessageDialog2 newTitledInstance ( String title, String message )
    {
        MessageDialog2 instance = new MessageDialog2 ();

        Bundle args = new Bundle ( 2 );
        args.putString ( "KEY_Title", title );
        args.putString ( "KEY_Message", message );

        instance.setArguments ( args );
        return instance;
    }

    @Override
    public void onCreate ( Bundle savedInstanceState )
    {
        if ( getArguments () != null )
        {
            title = getArguments ().getString ( "KEY_Title" );
            message = getArguments ().getString ( "KEY_Message" );
        }
        super.onCreate ( savedInstanceState );
    }

    @Override
    public Dialog onCreateDialog ( Bundle savedInstanceState )
    {
        // Arguments are read again here, so a rebuilt dialog shows the same title and message.
        if ( getArguments () != null )
        {
            title = getArguments ().getString ( "KEY_Title" );
            message = getArguments ().getString ( "KEY_Message" );
        }

        dialog = new AlertDialogBuilder ( getActivity () );
        dialog.negativeEnabled = false;
        dialog.setPositiveButtonText ( StringResolver.resolve ( StringKeys.lk_vcgypn_aancm, getActivity () ) );
        // cancelable controls the panel colour, not dismissal. No argument sets it, so it defaults
        // to false unless assigned before the dialog is built.
        dialog.applyPanelBackground = cancelable;
        // An empty or missing title leaves the builder's title unset, as with newMessageInstance.
        if ( !TextUtils.isEmpty ( title ) )
            dialog.setTitle ( title );
        dialog.message = message;
        dialog.updateMessage ();

        return dialog.createDialog ( null );
    }
}
