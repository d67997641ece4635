/*
 * Runnable that, while the manager's host lifecycle is active, walks every queued pending result
 * and hands each one to the listener registered under its tag in the manager's dialogs map.
 * Results whose tag has no registered listener are skipped, and nothing is removed from the queue
 * here.
 */
package app.dialog;

import com.drabedex.utils.system.android.fragment.dialog.DialogManagerImpl;

import java.util.Collection;

public final class DeliverResultsTask implements Runnable
{
    public final DialogManagerImpl manager;

    public DeliverResultsTask(DialogManagerImpl manager)
    {
        this.manager = manager;
    }

    @Override
    public final void run()
    {
        // While the host is inactive nothing is delivered and the queue is left as it is.
        if (manager.host.isLifecycleActive())
        {
            try
            {
                // Dostarcza zakolejkowane rezultaty dialogow do zarejestrowanych odbiorcow
                if (!manager.pendingResults.isEmpty())
                {
                    for (DialogManagerImpl.PendingResult pendingResult : (Collection<DialogManagerImpl.PendingResult>) manager.pendingResults.values())
                    {
                        DialogResultListener listener = (DialogResultListener) manager.dialogs.get(pendingResult.tag);
                        if (listener != null)
                        {
                            listener.onDialogResult(pendingResult.tag, pendingResult.value, pendingResult.extra);
                        }
                    }
                }
            }
            catch (Exception e)
            {
                // An exception from any listener ends this pass, so later results in the loop are
                // not delivered.
                e.printStackTrace();
            }
        }
    }
}
