/*
 * Hands out one shared intent request that starts IntentSenders through an IntentManager when one
 * is set, or otherwise queues them in pendingSends as PendingSender entries. Its onActivityResult
 * fans each result out to every registered request, and each request passes a result on to its own
 * listener only when the request code matches.
 */
package com.drabedex.android.app.intent;

import android.content.Intent;
import android.content.IntentSender;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.HashSet;

public final class DeferredIntentManager implements RequestProvider, ActivityResultListener {
    /**
     * While null, send queues the IntentSender in pendingSends instead of starting it.
     */
    public IntentManager manager;

    HashSet<ActivityResultListener> listeners=new HashSet<ActivityResultListener>();
    SparseArray<DeferredIntentRequest> requests=new SparseArray<DeferredIntentRequest>();
    public ArrayList<PendingSender> pendingSends =new ArrayList<PendingSender>();

    @Override
    public final boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        boolean result=false;
        // Iterates over a copy so a listener may call release, which removes it from the set,
        // without breaking the loop; every listener is called even after one returns true.
        for(ActivityResultListener l: new ArrayList<ActivityResultListener>(listeners)) {
            if (l.onActivityResult(requestCode, resultCode, data))
                result = true;
        }
        return result;
    }

    @Override
    public final IntentRequest createRequest() {
        // Every request uses code 6235, so after the first call the same request is returned until
        // it is released.
        DeferredIntentRequest request=requests.get(6235);
        if(request==null){
            request = new DeferredIntentRequest();
            requests.put(6235, request);
            listeners.add(request);
        }
        return request;
    }

    public final class DeferredIntentRequest implements IntentRequest,ActivityResultListener{

        private int requestCode=6235;
        private ActivityResultListener listener;

        @Override
        public final void send(IntentSender intent) throws IntentSender.SendIntentException {
            if(manager!=null)
                manager.startIntentSender(intent, requestCode);
            else
                pendingSends.add(new PendingSender(requestCode, intent));
        }

        @Override
        public final boolean onActivityResult(int requestCode,int resultCode,Intent intent) {
            if(this.requestCode==requestCode && listener!=null)
                return listener.onActivityResult(requestCode, resultCode, intent);
            return false;
        }

        @Override
        public final void setListener(ActivityResultListener listener) {
            this.listener=listener;
        }

        @Override
        public final void release() {
            // indexOfValue returns -1 once this request has been removed, so releasing twice
            // changes nothing in requests.
            int index=requests.indexOfValue(this);
            if(index!=-1)
                requests.removeAt(index);
            listeners.remove(this);
        }

        @Override
        public final int hashCode() {
            // Equality rests only on requestCode, so two requests with the same code count as one
            // entry in the listeners set.
            return requestCode;
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            DeferredIntentRequest that = (DeferredIntentRequest) o;
            return requestCode == that.requestCode;
        }
    }
}
