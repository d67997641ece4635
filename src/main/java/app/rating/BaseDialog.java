package app.rating;

import android.content.Context;

import androidx.appcompat.app.y_2;

public class BaseDialog extends y_2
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
