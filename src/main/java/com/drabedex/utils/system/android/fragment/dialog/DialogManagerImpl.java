/*
 * Routes dialog fragments and their results between a host and nested managers, and holds both
 * back while the host's lifecycle is inactive. Managers form a tree: each child's DialogTag is
 * chained under its parent's, and the child registers itself in the parent's dialogs map on resume
 * and removes itself on pause. createDialog hands out DialogHolders whose tags sit under this
 * manager. An incoming result goes to whatever listener is registered for the next tag link.
 * Anything arriving while inactive, or with no listener, is parked in pendingDialog or
 * pendingResults and replayed on resume through posted tasks.
 */
package com.drabedex.utils.system.android.fragment.dialog;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import app.dialog.CallbackAdapter;
import app.dialog.DeliverResultsTask;
import app.dialog.DialogManager;
import app.dialog.DialogResultListener;
import app.dialog.DialogTag;
import app.dialog.ParamDialogFragment;
import app.dialog.ResultCallback;
import app.dialog.ShowPendingDialogTask;

import com.drabedex.android.app.BaseFragmentChanger;
import com.drabedex.android.app.LifecycleObserver;
import com.drabedex.android.app.LifecycleRegistry;
import com.drabedex.utils.system.android.parcelable.BaseParcelable;

import app.parcel.DefaultSmartParcelCreator;
import com.drabedex.utils.system.android.parcelable.ParcelField;

import java.io.Serializable;
import java.util.HashMap;

import app.base2.BaseHelper;

import app.dispatch.Callback;

/**
 * Observes the host lifecycle from construction on, and shares the host's fragment manager and
 * handler.
 */
public final class DialogManagerImpl implements DialogManager, LifecycleObserver {
    public BaseHelper host;
    public FragmentManager fragmentManager;
    public DialogTag tag;
    public DialogManagerImpl parent;
    /**
     * Increments once per createDialog call, so holders from one manager get different ids.
     */
    public int dialogCounter = 0;
    /**
     * Maps a DialogTag to what receives results for it: a registered child manager, or a
     * CallbackAdapter around a holder's callback.
     */
    public HashMap dialogs = new HashMap<>();
    /**
     * Results that found no listener or arrived while inactive, keyed by tag; a later result for
     * the same tag replaces the earlier one.
     */
    public HashMap pendingResults = new HashMap<>();
    /**
     * Holds at most one dialog; a second show while inactive overwrites the first.
     */
    public PendingDialog pendingDialog;

    public DialogManagerImpl(BaseHelper host, String id) {
        this.host = host;
        fragmentManager = host.fragmentManager;
        tag = new DialogTag(id);
        host.lifecycle.addObserver(this);
    }

    public DialogManagerImpl(BaseHelper host, DialogManagerImpl parent, String tag) {
        this.host = host;
        this.parent = parent;
        this.fragmentManager = host.fragmentManager;
        // The parent's tag is cloned, so this manager's id hangs under its own copy of the chain.
        this.tag = new DialogTag(tag, parent.tag.clone());
        this.host.lifecycle.addObserver(this);

        // Registers right away only if the host is already active; otherwise the resume branch of
        // onLifecycleStateChanged does it.
        if (this.host.isLifecycleActive()) {
            this.parent.registerDialog(this);
        }
    }

    @Override
    public final void onLifecycleStateChanged(LifecycleRegistry.LifecycleState state) {
        // The child re-registers on every resume, since pause removed it from the parent's map.
        if (state.isResumed()) {
            if (parent != null) {
                parent.registerDialog(this);
            }

            if (pendingDialog != null) {
                // Posted to the host handler, not run inline, so showing and delivering happen
                // after the current lifecycle callback returns.
                host.handler.post(new ShowPendingDialogTask(this));
            }

            if (!pendingResults.isEmpty()) {
                host.handler.post(new DeliverResultsTask(this));
            }
        } else if (state == LifecycleRegistry.LifecycleState.PAUSED) {
            if (parent != null) {
                // Once removed, the parent parks results for this manager instead of calling into
                // it while it is paused.
                parent.dialogs.remove(tag);
            }
        } else if (state == LifecycleRegistry.LifecycleState.DESTROYED) {
            // Only the listener map is cleared; pendingResults and pendingDialog are left as they
            // are.
            dialogs.clear();
        }
    }

    public final <Param, Result> DialogHolder<Param, Result> createDialog(Class<? extends ParamDialogFragment<Param, Result>> dialog_class) {
        // The first call gives id "0" and the next "1", each chained under a clone of this
        // manager's tag.
        return new DialogHolder<Param, Result>(new DialogTag(String.valueOf(dialogCounter++), tag.clone()), dialog_class);
    }

    public final void registerDialog(DialogManagerImpl dialogManager) {
        // Stored even while inactive, but parked results are handed over only while active, and
        // the entry is removed afterwards so it is delivered once.
        dialogs.put(dialogManager.tag, dialogManager);

        if (host.isLifecycleActive()) {
            PendingResult pendingResult = (PendingResult) pendingResults.get(dialogManager.tag);
            if (pendingResult != null) {
                dialogManager.onDialogResult(pendingResult.tag, pendingResult.value, pendingResult.extra);
                pendingResults.remove(dialogManager.tag);
            }
        }
    }

    public final void showDialog(DialogTag tag, DialogFragment frag) {
        if (host.isLifecycleActive()) {
            Bundle args = frag.getArguments();
            if (args == null) {
                args = new Bundle();
                frag.setArguments(args);
            }

            // The tag travels in the fragment arguments, and its string form also serves as the
            // FragmentManager tag.
            args.putSerializable("DialogTag", tag);
            frag.show(fragmentManager, tag.toString());
        } else {
            // frag itself is not stored, only its class, tag and arguments; the tag is not added
            // to those arguments on this path.
            pendingDialog = new PendingDialog(frag.getClass(), tag, frag.getArguments());
        }
    }

    @Override
    public final void onDialogResult(DialogTag resultTag, Object value, Object extra) {
        // Results are routed down the tag chain: from the head to the manager or dialog below it
        DialogTag tag = resultTag.child;

        if (host.isLifecycleActive()) {
            // If nothing is registered for that link, the result is parked even while active, and
            // registerDialog or setListener hands it over later.
            DialogResultListener listener = (DialogResultListener) dialogs.get(tag);
            if (listener != null) {
                listener.onDialogResult(tag, value, extra);
            } else {
                pendingResults.put(tag, new PendingResult(tag, value, extra));
            }
        } else {
            pendingResults.put(tag, new PendingResult(tag, value, extra));
        }
    }


    /**
     * Handle for one dialog slot with a fixed tag; it can show repeatedly and receives results
     * through the listener set on it.
     */
    public final class DialogHolder<Param, Result> implements Callback {
        public Class<? extends ParamDialogFragment<Param, Result>> dialogClass;
        public DialogTag tag;

        public DialogHolder(DialogTag tag, Class<? extends ParamDialogFragment<Param, Result>> dialogClass) {
            this.tag = tag;
            this.dialogClass = dialogClass;
        }

        public final DialogHolder setListener(ResultCallback callback) {
            // Replaces any listener already stored for this tag.
            dialogs.put(tag, new CallbackAdapter(callback));

            if (host.isLifecycleActive()) {
                PendingResult pendingResult = (PendingResult) pendingResults.get(tag);
                if (pendingResult != null) {
                    // A parked result is delivered synchronously, so the callback can fire before
                    // setListener returns.
                    callback.onResult(pendingResult.value, pendingResult.extra);
                    pendingResults.remove(tag);
                }
            }

            return this;
        }

        /**
         * Detaches the listener; results for this tag are then parked until a listener is set again.
         */
        @Override
        public final void release() {
            dialogs.remove(tag);
        }

        public final DialogHolder show(Param param) {
            try {
                // newInstance needs an accessible no-argument constructor; a failure here surfaces
                // as IllegalArgumentException below.
                ParamDialogFragment<Param, Result> paramDialogFragment = dialogClass.newInstance();
                Bundle        args     = new Bundle();
                if (param != null) {
                    // Parcelable is checked before Serializable, so a param implementing both is
                    // stored as Parcelable; a null param leaves ARG_FRAGMENT_PARAMS unset.
                    if (param instanceof Parcelable) {
                        args.putParcelable("ARG_FRAGMENT_PARAMS", (Parcelable) param);
                    } else if (param instanceof Serializable) {
                        args.putSerializable("ARG_FRAGMENT_PARAMS", (Serializable) param);
                    } else {
                        throw new ClassCastException("DialogHolder.show(Param param) > param must implement Serializable or Parcelable");
                    }
                }

                paramDialogFragment.setArguments(args);
                showDialog(tag, paramDialogFragment);
            } catch (ClassCastException | ReflectiveOperationException e) {
                throw new IllegalArgumentException(e);
            } catch (Exception e) {
                // Other exceptions are only printed, and show still returns this.
                e.printStackTrace();
            }
            return this;
        }
    }

    /**
     * Record of a parked result: the tag it was addressed to, plus the value and extra passed to
     * onDialogResult.
     */
    public static class PendingResult extends BaseParcelable {
        @ParcelField
        public DialogTag tag;
        @ParcelField
        public Object    value;
        @ParcelField
        public Object    extra;

        public PendingResult() {
        }

        public PendingResult(DialogTag tag, Object value, Object extra) {
            this.tag = tag;
            this.value = value;
            this.extra = extra;
        }
    }

    /**
     * Record of a dialog shown while inactive, holding what showDialog takes from the fragment.
     */
    public static class PendingDialog extends BaseParcelable {
        @ParcelField
        public Class<? extends DialogFragment> fragmentClass;
        @ParcelField
        public DialogTag     tag;
        @ParcelField
        public Bundle        arguments;

        public PendingDialog() {
        }

        public PendingDialog(Class<? extends DialogFragment> fragmentClass, DialogTag tag, Bundle arguments) {
            this.fragmentClass = fragmentClass;
            this.tag = tag;
            this.arguments = arguments;
        }

        /**
         * Android looks up a Parcelable creator under this field name when reading the object back
         * from a Parcel.
         */
        public static final DefaultSmartParcelCreator CREATOR = new DefaultSmartParcelCreator(PendingDialog.class);

        @Override
        public final boolean hasParcelableCreator() {
            return true;
        }
    }

}
