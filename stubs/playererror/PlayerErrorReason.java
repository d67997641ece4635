package playererror;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

/**
 * Stand-in for the YouTube Android Player API's initialization results (YouTubeInitializationResult) and the
 * listener of its error dialog's button, which starts the fixing intent.
 */
public enum PlayerErrorReason {
    PlayerErrorReason_Success,
    PlayerErrorReason_Unknown,
    PlayerErrorReason_ServiceDisabled,
    PlayerErrorReason_ServiceVersionUpdate,
    PlayerErrorReason_NetworkError,
    PlayerErrorReason_InternalError;

    public static final class ErrorDialogListener implements DialogInterface.OnClickListener {
        public final Activity activity;
        public final Intent intent;

        public ErrorDialogListener(Activity activity, Intent intent) {
            this.activity = activity;
            this.intent = intent;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            activity.startActivityForResult(intent, 1);
            dialog.dismiss();
        }
    }
}
