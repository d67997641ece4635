package app.ui;

import android.os.Bundle;

import com.drabedex.utils.system.android.permission.RequestPermissionData;

import app.res.StringResolver;
import app.dialog.MessageDialogFragment;
import app.res.ids.StringKeys;

/**
 * Message dialog whose arguments carry the permission, its request code and the message text.
 */
public class PermissionDialog extends MessageDialogFragment
{
    public static final int PERMISSION_NONE = 0;

    private static final String KEY_Message    = "KEY_Message";

    public static PermissionDialog newPermissionInstance (RequestPermissionData permissionData, String message )
    {
        PermissionDialog filePathDialog = new PermissionDialog ();

        // The capacity matches the three keys stored below.
        Bundle args = new Bundle ( 3);
        args.putString ( "KEY_Permission", permissionData.permission);
        args.putInt ( "KEY_RequestCode", permissionData.requestCode);
        args.putString ( KEY_Message, message );
        filePathDialog.setArguments ( args );

        return filePathDialog;
    }

    @Override
    public void onCreate ( Bundle savedInstanceState )
    {
        // super.onCreate runs first, then both button labels are resolved from string keys.
        super.onCreate ( savedInstanceState );
        if ( getArguments() != null )
        {
            getArguments ().getString ( "KEY_Permission");
        }
        neutralText = StringResolver.resolve ( StringKeys.yrlgqfxjokIcey_CqnhamAhdepq, getActivity() );
        positiveText = StringResolver.resolve ( StringKeys.lk_vcgypn_aancm, getActivity() );
    }
}
