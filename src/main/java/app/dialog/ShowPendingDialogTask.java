/*
 * Runnable that, while the manager's host lifecycle is active, instantiates the manager's single
 * pending dialog class, attaches its saved arguments and shows it under the pending tag. The
 * pending slot is cleared only after the show call returns, so a failed instantiation or show
 * leaves the dialog pending.
 */
package app.dialog;

import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.drabedex.utils.system.android.fragment.dialog.DialogManagerImpl;

public final class ShowPendingDialogTask implements Runnable
{
    public final DialogManagerImpl manager;

    public ShowPendingDialogTask(DialogManagerImpl manager)
    {
        this.manager = manager;
    }

    @Override
    public final void run()
    {
        if (manager.host.isLifecycleActive())
        {
            try
            {
                // Pokazuje zakolejkowany dialog o ile jest taki
                // (@see DialogManagerImpl.PendingDialog)

                if (manager.pendingDialog != null)
                {
                    DialogFragment fragment = null;
                    try
                    {
                        // Reflective creation needs a public no-argument constructor; a failure is
                        // logged and leaves fragment null.
                        fragment =  manager.pendingDialog.fragmentClass.newInstance();
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }

                    if (fragment != null)
                    {
                        Bundle arguments = manager.pendingDialog.arguments;
                        if (arguments != null)
                        {
                            fragment.setArguments(arguments);
                        }

                        manager.showDialog(manager.pendingDialog.tag, fragment);
                        // Cleared only after showDialog returns; if it throws, the dialog stays
                        // pending.
                        manager.pendingDialog = null;
                    }
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }
}
