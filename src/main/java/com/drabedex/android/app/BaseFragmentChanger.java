/*
 * Drives fragment navigation in one container view: it replaces the shown fragment, keeps a back
 * stack of class, arguments and saved-state entries, and routes results between nested changers by
 * DialogTag chains. The root changer (null parent) owns the stack, restored from
 * "ARG_FRAGMENT_STACK", and the change-listener multicaster. Children share both and register with
 * their parent under their tag while resumed. A fragment to show or a result that arrives while
 * the host is inactive is parked in a per-tag FragmentCache held in a static map, and replayed by
 * tasks posted on the host handler at RESUMED.
 */
package com.drabedex.android.app;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.Keep;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.res.ids.ResourceIds;

import app.res.ids.AnimResIds;

import app.dialog.DialogTag;

import com.drabedex.utils.system.android.parcelable.BaseParcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Stack;

import app.base.BaseActivity2;

import app.base2.ResultDispatchTask;
import app.base2.BaseHelper;
import app.base2.FragmentHooks;
import app.base2.FragmentShowTask;
import app.base2.FragmentTransaction;
import app.base2.FragmentCallbacks;
import app.base2.Acceptor;
import app.base2.ResultListener;
import app.base2.FragmentId;
import app.base2.HolderKey;
import app.base2.ParamsHolder;

import app.prefs.SettingsHelper;

import app.navigation2.ScreenChanger;
import app.navigation2.ActivityChanger;

import app.dispatch.ListenerMulticaster;

import app.parcel.DefaultSmartParcelCreator;
import com.drabedex.utils.system.android.parcelable.ParcelField;

public abstract class BaseFragmentChanger implements LifecycleObserver, ResultListener {
    public BaseFragmentChanger parent;
    public BaseHelper host;
    public BaseActivity2 activity;
    public FragmentManager fragmentManager;
    /**
     * The same Stack object is shared by the root and every child, so a push or pop at any level
     * is seen by all.
     */
    public Stack<StackEntry> stack;
    public DialogTag tag;
    /**
     * Maps DialogTags of child changers and launchers to their ResultListeners; onResult looks
     * results up here and registerCallback replays parked ones on insert.
     */
    public HashMap callbacks = new HashMap<>();
    /**
     * Replaced in the constructor: the root gets its own multicaster and each child reuses its
     * parent's, so one listener set hears changes at every level.
     */
    public ListenerMulticaster<OnChangeFragmentListener> changeListeners = new ListenerMulticaster<>();
    public FragmentCache cache;

    /**
     * Requires host to be an ActivityChanger, whose owner becomes the activity; parent is null for
     * the root.
     */
    public BaseFragmentChanger(BaseHelper host, ScreenChanger parent, Bundle savedInstanceState) {
        this.parent = parent;
        this.host = host;
        this.activity = ((ActivityChanger) host).owner;
        this.fragmentManager = host.fragmentManager;

        boolean isRoot = parent == null;
        if (isRoot) {
            tag = new DialogTag("root");
            changeListeners = new ListenerMulticaster<>();

            if (savedInstanceState != null && savedInstanceState.containsKey("ARG_FRAGMENT_STACK")) {
                stack = new Stack<>();
                ArrayList<StackEntry> arrayList = savedInstanceState.getParcelableArrayList("ARG_FRAGMENT_STACK");
                stack.addAll(arrayList);
            } else {
                stack = new Stack<>();
            }
        } else {
            changeListeners = parent.changeListeners;
            // A child's tag chains the host tag onto a clone of the parent's tag. Results start at
            // the chain's head and are routed one level down through tag.child, so this chain
            // decides who receives them.
            tag = new DialogTag(host.tag, parent.tag.clone());
            stack = parent.stack;
        }

        FragmentCache cache;
        // FragmentCache.instances is static and outlives the activity: a fresh start drops any
        // cache left under an equal tag so stale parked work isn't replayed, while a restore
        // reuses it.
        if (savedInstanceState == null) {
            FragmentCache.instances.remove(tag);
            cache = null;
        } else {
            cache = (FragmentCache) FragmentCache.instances.get(tag);
        }

        if (cache == null) {
            cache = new FragmentCache();
            FragmentCache.instances.put(tag, cache);
        }
        this.cache = cache;

        host.lifecycle.addObserver(this);
        // If the host is already active, register with the parent now instead of waiting for the
        // next RESUMED notification.
        if (parent != null && host.isLifecycleActive()) {
            parent.registerCallback(tag, this);
        }
    }

    public abstract void onFragmentShown(Fragment fragment);

    @Override
    public final void onLifecycleStateChanged(LifecycleRegistry.LifecycleState state) {
        boolean isResumed = state.isResumed();
        if (isResumed) {
            if (parent != null) {
                parent.registerCallback(tag, this);
            }
            if (cache.pendingFragment != null) {
                host.handler.post(new FragmentShowTask(this));
            }
            if (!cache.pendingResults.isEmpty()) {
                host.handler.post(new ResultDispatchTask(this));
            }
        } else if (state == LifecycleRegistry.LifecycleState.PAUSED) {
            if (parent != null) {
                // Once removed, the parent finds no listener for this tag and parks results for it
                // in its own cache; registerCallback hands them over on the next resume.
                parent.callbacks.remove(tag);
            }
        } else if (state == LifecycleRegistry.LifecycleState.DESTROYED) {
            if (!callbacks.isEmpty()) {
                // Iterates a copy because FragmentLauncher.release removes its own entry from
                // callbacks, which would break iteration over the live map.
                ArrayList<ResultListener> listeners = new ArrayList<>(callbacks.values());
                for (ResultListener listener : listeners) {
                    if (listener instanceof FragmentCallbacks) {
                        ((FragmentCallbacks) listener).release();
                    }
                }
                callbacks.clear();
            }
            // Only the root clears the listeners, since children hold the same multicaster and a
            // child's destruction must not silence the others.
            if (parent == null) {
                synchronized (changeListeners.listeners) {
                    changeListeners.listeners.clear();
                }
            }
        }
    }

    /**
     * Returns false only on an empty stack. An entry whose class matches the fragment now shown is
     * dropped and the next one tried; otherwise the entry's fragment is recreated and shown.
     * Example: stack [A, B] with B showing pops B, recurses, pops A, shows A and returns true;
     * stack [B] with B showing pops B, recurses and returns false.
     */
    public final boolean popBackStack() {
        if (stack.isEmpty()) {
            return false;
        }

        toString();
        Fragment currentFragment = fragmentManager.findFragmentById(ResourceIds.vnch_swhDbrphvaVrrq);
        StackEntry pop = stack.pop();
        if (currentFragment == null || pop == null || !pop.fragmentClass.equals(currentFragment.getClass())) {
            Fragment newFragmentInstance = null;
            if (pop != null) {
                try {
                    // Needs a public no-arg constructor; if creation fails the error is printed,
                    // nothing is shown, and true is still returned.
                    newFragmentInstance = pop.fragmentClass.newInstance();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (newFragmentInstance != null) {
                    if (pop.savedState != null) {
                        newFragmentInstance.setInitialSavedState(pop.savedState);
                    }
                    FragmentOptions fragmentOptions = new FragmentOptions();
                    // keepCurrent is off so going back doesn't push the fragment being left, which
                    // would make the next back return to it.
                    fragmentOptions.keepCurrent = false;
                    showFragment(fragmentManager, newFragmentInstance, pop.arguments, fragmentOptions);
                    // Runs as soon as showFragment returns, whether the replace was committed
                    // (commit runs later) or only parked.
                    if (newFragmentInstance instanceof FragmentHooks) {
                        ((FragmentHooks) newFragmentInstance).onStackRestored();
                    }
                }
            }
            return true;
        }
        return popBackStack();
    }

    /**
     * Pushes the fragment now in the container unless its arguments hold ARG_FRAGMENT_PUT_ON_STACK
     * false; missing arguments or a missing key count as true. An empty container pushes nothing.
     */
    public final void pushCurrentFragment(FragmentManager fragmentManager) {
        Bundle arguments;
        Fragment fragment = this.fragmentManager.findFragmentById(ResourceIds.vnch_swhDbrphvaVrrq);
        if (fragment != null &&
                ((arguments = fragment.getArguments()) == null
                        || arguments.getBoolean("ARG_FRAGMENT_PUT_ON_STACK", true))) {

            // Only the top entry is compared, so a class already on top isn't pushed twice but may
            // still appear lower down.
            if (!stack.isEmpty() && stack.peek().fragmentClass.equals(fragment.getClass())) {
                return;
            }

            if (fragment instanceof FragmentHooks) {
                ((FragmentHooks) fragment).onStackPushed();
            }

            Fragment.SavedState saveFragmentInstanceState = fragmentManager.saveFragmentInstanceState(fragment);
            Class<? extends Fragment> cls = fragment.getClass();

            stack.push(new StackEntry(cls, arguments, saveFragmentInstanceState));
        }

    }

    /**
     * A later registration under an equal tag replaces the earlier listener. When the host is
     * active, a result parked under that tag is delivered once and then removed; otherwise it
     * stays parked.
     */
    public final <Params, Result> void registerCallback(DialogTag tag, ResultListener<Params, Result> listener) {
        callbacks.put(tag, listener);
        if (host.isLifecycleActive()) {
            PendingResult pendingResult = (PendingResult) cache.pendingResults.get(tag);
            if (pendingResult != null) {
                listener.onResult(pendingResult.tag, (Params) pendingResult.result, (Result) pendingResult.extra);
                cache.pendingResults.remove(tag);
            }
        }
    }

    /**
     * Wraps the flag as keepCurrent (putOnStack stays true) and posts a FragmentTransaction to the
     * host handler instead of showing now.
     */
    public final void showFragmentLater(FragmentManager fragmentManager, Fragment fragment, Bundle bundle, boolean z) {
        FragmentOptions fragmentOptions = new FragmentOptions();
        fragmentOptions.keepCurrent = z;
        host.handler.post(new FragmentTransaction(this, fragmentManager, fragment, bundle, fragmentOptions));
    }

    /**
     * Does nothing if the activity is missing, finishing or destroyed, or the manager is missing
     * or destroyed; any exception is rethrown with the fragment class name.
     */
    public final void showFragment(FragmentManager fragmentManager, Fragment fragment, Bundle bundle, FragmentOptions fragmentOptions) {
        try {
            if (activity != null
                    && !activity.isFinishing()
                    && !activity.isDestroyed()
                    && fragmentManager != null
                    && !fragmentManager.isDestroyed()) {

                if (host.isLifecycleActive()) {
                    FragmentManager fragmentManager2 = this.fragmentManager;
                    int i = ResourceIds.vnch_swhDbrphvaVrrq;
                    // Read before pushing and replacing, so the change listeners get the fragment
                    // being left, or null if the container was empty.
                    Fragment currentFragment = fragmentManager2.findFragmentById(i);
                    if (fragmentOptions.keepCurrent) {
                        pushCurrentFragment(fragmentManager);
                    }
                    // A null or empty bundle leaves the fragment's existing arguments in place.
                    if (bundle != null && bundle.size() != 0) {
                        fragment.setArguments(bundle);
                    }
                    ScreenChanger screenChanger = (ScreenChanger) this;
                    Class<?> cls = fragment.getClass();
                    FragmentId fragmentId = (FragmentId) cls.getAnnotation(FragmentId.class);
                    if (fragmentId != null) {
                        // запоминаем предыдущий id и ставим новый
                        int id = fragmentId.value();
                        com.google.android.play.core.appupdate.d_2.j = com.google.android.play.core.appupdate.d_2.i;
                        com.google.android.play.core.appupdate.d_2.i = id;
                    }
                    // из альбомной ориентации возвращаемся в портретную
                    if (!SettingsHelper.isTvDevice(screenChanger.activity) && ((screenChanger.activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE || screenChanger.activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE))) {
                        screenChanger.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                    }
                    fragmentManager.beginTransaction()
                            .setCustomAnimations(AnimResIds.bgAnimationFirst, AnimResIds.bgAnimationSecond, 0, 0)
                            .setTransition(4099)
                            .replace(i, fragment, fragment.getClass().getSimpleName())
                            .commit();
                    toString();
                    changeListeners.listenerProxy.onChangeFragment(currentFragment, fragment);
                    onFragmentShown(fragment);
                    return;
                }
                // Inactive host: only the class is kept, not this instance, overwriting any
                // earlier pending fragment; a FragmentShowTask is posted for it at the next
                // RESUMED.
                cache.pendingFragment = new PendingFragment(fragment.getClass(), bundle, fragmentOptions);
            }
        } catch (Exception ex) {
            throw new RuntimeException("Can't show fragment " + fragment.getClass().getName(), ex);
        }
    }

    @Override
    public final String toString() {
        return "BaseFragmentChanger{"
                + "id =" + host.tag
                + '}';
    }

    /**
     * Null tags are ignored. The result goes to the listener under tag.child (the next level down
     * the chain). If there is none, or the host is inactive, it is parked by that tag; a later
     * result for the same tag overwrites it.
     */
    @Override
    public final void onResult(DialogTag tag, Object result, Object extra) {
        if (tag == null) {
            return;
        }
        try {
            if (host.isLifecycleActive()) {
                DialogTag parentTag = tag.child;
                ResultListener listener = (ResultListener) callbacks.get(parentTag);
                if (listener != null) {
                    listener.onResult(parentTag, result, extra);
                } else {
                    // Parked results are replayed by registerCallback when a listener under an
                    // equal tag registers while the host is active.
                    cache.pendingResults.put(parentTag, new PendingResult(parentTag, result, extra));
                }
            } else {
                DialogTag parentTag = tag.child;
                cache.pendingResults.put(parentTag, new PendingResult(parentTag, result, extra));
            }
        } catch (Exception ex) {
            throw new RuntimeException("tag: " + tag.toString(), ex);
        }
    }

    public static class PendingResult extends BaseParcelable {
        public static final DefaultSmartParcelCreator CREATOR = new DefaultSmartParcelCreator(PendingResult.class);
        @ParcelField
        public Object extra;
        @ParcelField
        public Object result;
        @ParcelField
        public DialogTag tag;

        public PendingResult() {
        }

        public PendingResult(DialogTag tag, Object result, Object extra) {
            this.tag = tag;
            this.result = result;
            this.extra = extra;
        }

        @Override
        public final boolean hasParcelableCreator() {
            return true;
        }
    }

    public static class PendingFragment extends BaseParcelable {
        public static final DefaultSmartParcelCreator CREATOR = new DefaultSmartParcelCreator(PendingFragment.class);
        @ParcelField
        public Bundle arguments;
        @ParcelField
        public Class<? extends Fragment> fragmentClass;
        @ParcelField
        public FragmentOptions options;

        public PendingFragment() {
        }

        public PendingFragment(Class<? extends Fragment> cls, Bundle bundle, FragmentOptions fragmentOptions) {
            this.fragmentClass = cls;
            this.arguments = bundle;
            this.options = fragmentOptions;
        }

        @Override
        public final boolean hasParcelableCreator() {
            return true;
        }
    }

    /**
     * Each call makes a new launcher whose tag chains the class key onto this changer's tag;
     * nothing is registered in callbacks here.
     */
    public final FragmentLauncher launcher(Class cls) {
        return new FragmentLauncher<>(new HolderKey<>(cls));
    }

    @Keep
    public interface OnChangeFragmentListener {
        void onChangeFragment(Fragment fragment, Fragment fragment2);
    }

    public final class FragmentLauncher<Param, Result> implements FragmentCallbacks<Param, Result>, ResultListener<Param, Result> {
        public Acceptor<Result> callback;
        public final DialogTag tag;
        public FragmentOptions options = new FragmentOptions();
        public HolderKey<Param, Result> request;

        public FragmentLauncher(HolderKey<Param, Result> holderKey) {
            this.request = holderKey;
            this.tag = new DialogTag(holderKey.key, BaseFragmentChanger.this.tag.clone());
        }

        /**
         * Creates request.type through its no-arg constructor; that type must be both a
         * ParamsHolder and a Fragment. Any failure, including a type that can't be created or a
         * param of the wrong kind, is printed and this launcher is still returned.
         */
        public final FragmentLauncher show(Object param) {
            try {
                ParamsHolder holder = null;
                try {
                    Class holderClass = request.type;
                    if (holderClass != null) {
                        holder = (ParamsHolder) holderClass.newInstance();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Fragment fragment = (Fragment) holder;
                Bundle bundle = new Bundle();
                if (param != null) {
                    // Serializable is tested first, so a param that is both is stored as
                    // Serializable; a null param leaves ARG_FRAGMENT_PARAMS out.
                    if (param instanceof Serializable) {
                        bundle.putSerializable("ARG_FRAGMENT_PARAMS", (Serializable) param);
                    } else if (param instanceof Parcelable) {
                        bundle.putParcelable("ARG_FRAGMENT_PARAMS", (Parcelable) param);
                    } else {
                        throw new ClassCastException("DialogHolder.show(Param param) > param must implement Serializable or Parcelable");
                    }
                }
                bundle.putBoolean("ARG_FRAGMENT_PUT_ON_STACK", options.putOnStack);
                fragment.setArguments(bundle);
                // getArguments returns the bundle just set, so the DialogTag also lands in the
                // bundle passed to the transaction.
                Bundle arguments = fragment.getArguments();
                if (arguments == null) {
                    arguments = new Bundle();
                    fragment.setArguments(arguments);
                }
                arguments.putSerializable("DialogTag", tag);
                host.handler.post(new FragmentTransaction(BaseFragmentChanger.this, fragmentManager, fragment, bundle, options));

            } catch (Exception e) {
                e.printStackTrace();
            }

            return this;
        }

        @Override

        public final void onResult(DialogTag tag, Param param, Result result) {
            if (callback != null) {
                callback.accept(result);
            }
        }

        @Override
        public final void release() {
            callbacks.remove(tag);
            callback = null;
        }
    }

    public static class StackEntry extends BaseParcelable {
        public static final DefaultSmartParcelCreator CREATOR = new DefaultSmartParcelCreator(StackEntry.class);
        @ParcelField
        public Bundle arguments;
        @ParcelField
        public Class<? extends Fragment> fragmentClass;
        @ParcelField
        public Fragment.SavedState savedState;

        public StackEntry() {
        }

        public StackEntry(Class<? extends Fragment> cls, Bundle bundle, Fragment.SavedState savedState) {
            this.fragmentClass = cls;
            this.arguments = bundle;
            this.savedState = savedState;
        }

        @Override
        public final boolean hasParcelableCreator() {
            return true;
        }
    }
}
