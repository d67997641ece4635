/*
 * Starts IntentSenders for results from the attached activity and routes each result to registered
 * listeners, chiefly the single request made by createRequest. Results held in pendingResults are
 * delivered on the handler once the lifecycle reports a resumed state, and the DESTROYED state
 * drops all listeners and requests. activity and lifecycle are public fields that must be set
 * before a send or before a queued delivery runs.
 */
package com.drabedex.android.app.intent;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Handler;
import android.util.SparseArray;

import com.drabedex.android.app.LifecycleObserver;
import com.drabedex.android.app.LifecycleRegistry;
import com.drabedex.utils.system.android.parcelable.BaseParcelable;
import com.drabedex.utils.system.android.parcelable.ParcelField;
import com.drabedex.utils.system.android.parcelable.ParcelableCreator;

import java.util.ArrayList;
import java.util.HashSet;

public final class IntentManager implements RequestProvider, LifecycleObserver{
    private HashSet<ActivityResultListener> listeners=new HashSet<ActivityResultListener>();
    SparseArray<ManagedIntentRequest> requests=new SparseArray<ManagedIntentRequest>();

    public Activity           activity;
    public LifecycleRegistry lifecycle;

    public ArrayList<PendingResult> pendingResults=new ArrayList<PendingResult>();

    public final void deliverResult(int requestCode, int resultCode, Intent data){
        // Loops over a copy so listeners can remove themselves while being called; return values
        // are ignored, unlike DeferredIntentManager.onActivityResult.
        for(ActivityResultListener l: new ArrayList<ActivityResultListener>(listeners))
            l.onActivityResult(requestCode,resultCode,data);
    }

    public final void addListener(ActivityResultListener listener){
        listeners.add(listener);
    }

    public final void removeListener(ActivityResultListener listener){
        listeners.remove(listener);
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this manager and
     * throws if that thread has none.
     */
    public Handler handler=new Handler();

    public final void startIntentSender(IntentSender intent,int requestCode) throws IntentSender.SendIntentException {
        // Passes no fill-in intent and zero flags; activity must be non-null here.
        activity.startIntentSenderForResult(intent, requestCode, null, 0, 0, 0);
    }

    @Override
    public final IntentRequest createRequest() {
        // The fixed code 6235 means at most one request per manager; repeat calls return it until
        // release or destruction.
        ManagedIntentRequest request=requests.get(6235);
        if(request==null){
            request=new ManagedIntentRequest();
            requests.put(6235, request);
            addListener(request);
        }
        return request;
    }
    public final class ManagedIntentRequest implements IntentRequest,ActivityResultListener{

        private int requestCode=6235;
        private ActivityResultListener listener;

        @Override
        public final boolean onActivityResult(int requestCode,int resultCode,Intent intent) {
            // Ignores results for other request codes and results that arrive before setListener
            // was called.
            if(this.requestCode==requestCode && listener!=null)
                return listener.onActivityResult(requestCode, resultCode, intent);
            return false;
        }

        @Override
        public final void send(IntentSender intent) throws IntentSender.SendIntentException {
            startIntentSender(intent, requestCode);
        }

        @Override
        public final void setListener(ActivityResultListener listener) {
            this.listener=listener;
        }

        @Override
        public final void release() {
            // Returns -1 if already removed, so releasing twice only repeats the listener removal.
            int index=requests.indexOfValue(this);
            if(index!=-1)
                requests.removeAt(index);
            removeListener(this);
        }

        @Override
        public final int hashCode() {
            return requestCode;
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            ManagedIntentRequest that = (ManagedIntentRequest) o;
            return requestCode == that.requestCode;
        }
    }

    @Override
    public final void onLifecycleStateChanged(LifecycleRegistry.LifecycleState state) {
        if(state.isResumed()){
            if(!pendingResults.isEmpty()){
                handler.post(new Runnable() {
                    @Override
                    public final void run() {
                        // Checked again inside the runnable because the state can change between
                        // posting and running; if not resumed then, the results stay queued for
                        // the next resume.
                        if(lifecycle.isResumed()){
                            // Copied so removing each delivered result does not disturb the loop;
                            // a result is removed only after it has been delivered.
                            ArrayList<PendingResult> results=new ArrayList<PendingResult>(pendingResults);
                            for(PendingResult r: results){
                                deliverResult(r.requestCode, r.resultCode, r.data);
                                pendingResults.remove(r);
                            }
                        }
                    }
                });
            }
        }else if(state == LifecycleRegistry.LifecycleState.DESTROYED){
            // Drops the manager's references to requests and listeners; a later createRequest
            // builds a fresh request.
            listeners.clear();
            requests.clear();
        }
        
    }
    
    // pending results
    
    public static class PendingResult extends BaseParcelable{
        /**
         * Hold one queued activity result: the request code, result code and returned intent, as
         * later passed to deliverResult.
         */
        @ParcelField int requestCode;
        @ParcelField int resultCode;
        @ParcelField Intent data;

        public PendingResult() {
        }

        public PendingResult(int requestCode, int resultCode, Intent data) {
            this.requestCode = requestCode;
            this.resultCode = resultCode;
            this.data = data;
        }

        public static final ParcelableCreator CREATOR=new ParcelableCreator(PendingResult.class);

        @Override
        public boolean hasParcelableCreator() {
            return true;
        }
    }
}
