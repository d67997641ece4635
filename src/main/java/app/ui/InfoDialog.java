package app.ui;

import android.os.Bundle;

import app.dialog.MessageDialogFragment;

public class InfoDialog extends MessageDialogFragment
{
    /**
     * Stores the title and message under "KEY_Title" and "KEY_Message". Showing them is left to
     * MessageDialogFragment.
     */
    public static InfoDialog newInstance ( String title, String message )
    {
        InfoDialog instance = new InfoDialog ();
        Bundle args = new Bundle ( 2 );
        args.putString ( "KEY_Title", title );
        args.putString ( "KEY_Message", message );
        instance.setArguments ( args );
        return instance;
    }
}
