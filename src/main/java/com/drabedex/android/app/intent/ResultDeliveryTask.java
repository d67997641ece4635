package com.drabedex.android.app.intent;

import java.util.ArrayList;

/**
 * One delivery pass over the manager's pending results, posted when a new listener registers;
 * like the pass on resume, it runs only while the host is resumed.
 */
public final class ResultDeliveryTask implements Runnable {
    public final IntentManager manager;

    public ResultDeliveryTask(IntentManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        if (manager.lifecycle == null || !manager.lifecycle.isResumed())
            return;
        for (IntentManager.PendingResult r : new ArrayList<IntentManager.PendingResult>(manager.pendingResults)) {
            manager.deliverResult(r.requestCode, r.resultCode, r.data);
            manager.pendingResults.remove(r);
        }
    }
}
