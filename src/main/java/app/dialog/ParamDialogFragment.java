/*
 * DialogFragment that carries a typed parameter and sends at most one result back through the host
 * activity's DialogManager. onCreate reads the parameter from the arguments, and deliverResult
 * passes it along with the result and the head of the dialog's tag chain.
 */
package app.dialog;

import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.drabedex.utils.system.android.fragment.dialog.DialogManagerImpl;

public class ParamDialogFragment<Param, Result> extends DialogFragment
{
    public Param   param;
    public boolean delivered = false;

    // Delivers the result once, only while the host activity is still alive.
    public final void deliverResult(Result result)
    {
        if (getActivity() != null
                && !getActivity().isFinishing()
                && !getActivity().isDestroyed()
                && !isRemoving())
        {
            if (!delivered)
            {
                // The host must implement DialogManagerProvider, and its manager is then cast to
                // DialogManagerImpl.
                if (!(getActivity() instanceof DialogManagerProvider))
                    throw new RuntimeException("Activity must implement DialogManagerProvider");

                // The flag is set before the manager call, so any later call is ignored even if
                // that call throws.
                delivered = true;

                DialogManagerProvider host = (DialogManagerProvider) getActivity();
                DialogManager manager = host.getDialogManager();

                Bundle bundle = getArguments();
                // The tag's head, not the tag itself, is reported, so nested dialogs report under
                // their root tag.
                DialogTag tag = bundle != null ? (DialogTag) bundle.getSerializable("DialogTag")    : null;

                ((DialogManagerImpl) manager).onDialogResult(tag.head, param, result);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        Bundle bundle = getArguments();

        if (bundle != null)
        {
            if (bundle.containsKey("ARG_FRAGMENT_PARAMS"))
            {
                param = (Param) bundle.get("ARG_FRAGMENT_PARAMS");
            }
        }
        super.onCreate(savedInstanceState);
    }
}
