package app.rating;

import android.content.Context;

import androidx.appcompat.app.AppCompatDialog;

public class BaseDialog extends AppCompatDialog
{
    /**
     * Construct a {@code BaseDialog}.
     *
     * @param context       the parent context
     */
    public BaseDialog(Context context) {
        // Always passes 0 as the second argument, so callers can't choose it.
        super(context,0);
    }
}
