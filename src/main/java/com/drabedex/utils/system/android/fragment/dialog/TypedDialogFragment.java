/*
 * Dialog fragment that carries a typed parameter from its arguments and reports one typed result
 * to the activity's DialogManager. onCreate loads params from "ARG_FRAGMENT_PARAMS", and
 * sendResult forwards params and result under the root of the fragment's DialogTag.
 */
package com.drabedex.utils.system.android.fragment.dialog;

import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;

public class TypedDialogFragment<Param, Result> extends DialogFragment {
    protected Param params;
    private   boolean resultSent = false;

    public final void sendResult(Result result) {
        // A result goes out only while the activity is alive and the fragment is not being
        // removed; otherwise it is dropped. isDestroyed is checked only on API 17 and later, where
        // Activity provides it.
        boolean isValid = false;
        if (Build.VERSION.SDK_INT>=17)
            isValid = getActivity()!=null && !getActivity().isFinishing() && !getActivity().isDestroyed() && !isRemoving();
        else
            isValid = getActivity()!=null && !getActivity().isFinishing() && !isRemoving();


        if (!isValid)
            return;

        // resultSent limits delivery to one time. The tag must already be attached with
        // DialogTag.attach, because its root is passed on.
        if (!resultSent) {
            if (getActivity() instanceof DialogManagerProvider)
                resultSent = true;
            else
                throw new RuntimeException("Activity must implement DialogManagerProvider");
            ((DialogManagerProvider) getActivity()).dialogManager().onDialogResult(DialogTag.of(this).root, params, result);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate through an unchecked cast, so the stored value must be of
        // type Param.
        Bundle args = getArguments();
        if (args!=null) {
            if (args.containsKey("ARG_FRAGMENT_PARAMS")) {
                Object pm = args.get("ARG_FRAGMENT_PARAMS");
                params = (Param) pm;
            }
        }
        super.onCreate(savedInstanceState);
    }
}
