/*
 * Routes activity results to registered listeners and hands out one reusable result request.
 * getRequest creates a ResultRequest with request code 6235 on first use, stores it in requests
 * under that code and adds it to listeners. onActivityResult then passes each result to all
 * listeners, and the request forwards only matching codes to its own listener. release undoes both
 * registrations, after which getRequest builds a fresh request.
 */
package app.intent;

import android.content.Intent;
import android.content.IntentSender;
import android.util.SparseArray;

import com.drabedex.android.app.intent.IntentManager;
import com.drabedex.android.app.intent.IntentRequest;
import com.drabedex.android.app.intent.RequestProvider;

import java.util.ArrayList;
import java.util.HashSet;

public final class ActivityResultDispatcher implements ActivityResultListener, RequestProvider {
    public HashSet<ActivityResultListener> listeners = new HashSet<>();
    public SparseArray<ResultRequest> requests = new SparseArray<>();
    /**
     * Stays null until it is set from outside, and send throws while it is null.
     */
    public IntentManager intentManager;
    public ArrayList<IntentCallback> callbacks = new ArrayList<>();
    /**
     * Activity starts asked for while no activity was bound; DataService sends them on attach.
     */
    public ArrayList<ActivityResultRequest> pendingRequests = new ArrayList<>();
    public final app.sync.SyncConfig config = new app.sync.SyncConfig();


    /**
     * Returns the same instance on every call until it is released. The cast in createRequest
     * relies on the stored value being a ResultRequest.
     */
    public final ResultTarget getRequest() {
        ResultRequest request = requests.get(6235);

        if (request == null) {
            request = new ResultRequest();
            requests.put(6235, request);
            listeners.add(request);
        }
        return request;
    }

    @Override
    public final IntentRequest createRequest() {
        return (ResultRequest) getRequest();
    }

    @Override
    public final boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        boolean startedAny = false;
        // Every listener sees every result, and the loop does not stop at the first true. A copy
        // is iterated, so a listener may release itself during this loop.
        for (ActivityResultListener at : new ArrayList<>(this.listeners)) {
            boolean started = at.onActivityResult(requestCode, resultCode, data);
            if (started)
                startedAny = true;
        }
        return startedAny;
    }

    /**
     * Equality and hashCode depend only on requestCode, so the listeners set holds at most one
     * request per code. A second request with the same code would not be added.
     */
    public final class ResultRequest implements ResultTarget, ActivityResultListener, IntentRequest {
        public com.drabedex.android.app.intent.ActivityResultListener listener;
        public int requestCode = 6235;

        @Override
        public final boolean equals(Object o) {
            if (this == o)
                return true;
            if ((o == null) || (getClass() != o.getClass()))
                return false;
            ResultRequest arc = (ResultRequest) o;
            return this.requestCode == arc.requestCode;
        }

        @Override
        public final boolean onActivityResult(int requestCode, int resultCode, Intent data) {
            boolean started = false;
            // Results for other codes, and results that arrive before setListener, are dropped and
            // report false.
            if ((this.requestCode == requestCode) && (this.listener != null)) {
                started = this.listener.onActivityResult(requestCode, resultCode, data);
            }
            return started;
        }

        /**
         * Starts the sender on the bound activity; with none bound it can't be sent.
         */
        @Override
        public final void send(IntentSender intentSender) throws IntentSender.SendIntentException {
            if (intentManager == null)
                throw new IntentSender.SendIntentException("no activity bound");
            intentManager.startIntentSender(intentSender, requestCode);
        }

        @Override
        public final void setListener(com.drabedex.android.app.intent.ActivityResultListener listener) {
            this.listener = listener;
        }

        @Override
        public final void release() {
            // SparseArray.indexOfValue compares by identity, but listeners.remove uses equals, so
            // a different request with the same code would also be taken out of the set.
            int hashCodeIndex = requests.indexOfValue(this);
            if (hashCodeIndex != -1)
                requests.removeAt(hashCodeIndex);
            listeners.remove(this);
        }

        @Override
        public final int hashCode() {
            return requestCode;
        }
    }
}
