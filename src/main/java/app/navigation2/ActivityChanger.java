/*
 * Per-screen helper that ties a BaseActivity2 to the application-wide AppDependenciesImpl, a
 * ScreenChanger for navigation and a WorkoutPlanController. It answers context, store and string
 * lookups by delegating to that shared services object. The fragment constructor chains its
 * ScreenChanger to the host activity's changer, while the activity constructor starts a chain with
 * no parent.
 */
package app.navigation2;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.drabedex.a6w.application.A6wApplication;
import com.drabedex.android.app.LifecycleRegistry;

import app.base.BaseActivity2;
import app.base2.BaseHelper;
import app.strings.Store;
import app.update.AppDependencies;
import app.update.AppDependenciesImpl;
import app.workout3.WorkoutPlanController;

public final class ActivityChanger extends BaseHelper implements AppDependencies {
    public BaseActivity2 owner;
    public final AppDependenciesImpl services;
    public ScreenChanger screenChanger;
    public WorkoutPlanController dialogs;

    public ActivityChanger(Fragment fragment, LifecycleRegistry lifecycleManager, BaseActivity2 baseActivity2, Bundle bundle) {
        super(fragment, lifecycleManager, baseActivity2);
        this.owner = baseActivity2;
        this.services = A6wApplication.instance.localeStrings;
        // The cast requires the activity's helper to already be an ActivityChanger, so the
        // activity's helper must be built before any fragment helper, or this line throws.
        this.screenChanger = new ScreenChanger(this, ((ActivityChanger) baseActivity2.helper).screenChanger, bundle);
        this.dialogs = new WorkoutPlanController(baseActivity2.sessionMonitor, lifecycleManager, bundle, fragment);
    }

    @Override
    public final Context getContext() {
        return this.services.getContext();
    }

    @Override
    public final Store getStore() {
        return this.services.store;
    }

    public final String getStringById(int id) {
        // Strings resolve through the shared store, with the owning activity passed along.
        return this.services.store.getString(id, this.owner);
    }

    /** The name fragments call it by (getPresenter().getString). */
    public final String getString(int id) {
        return getStringById(id);
    }

    public ActivityChanger(BaseActivity2 baseActivity2, LifecycleRegistry lifecycleManager, Bundle bundle) {
        super(baseActivity2, lifecycleManager);
        this.services = A6wApplication.instance.localeStrings;
        this.owner = baseActivity2;
        this.screenChanger = new ScreenChanger(bundle, this);
        this.dialogs = new WorkoutPlanController(baseActivity2.sessionMonitor, lifecycleManager, bundle, baseActivity2);
    }

}
