/*
 * Supplies an app update manager in two ways from the same three held objects: get() reads each as
 * a FrameworkProvider and builds an AppUpdateManagerImpl from a Context and two UpdateConfig
 * values, while createAppUpdateManager() reads them as DependencyProvider and builds an f_2 from
 * two created values and a Context taken from the third object's fields.
 */
package app.provider;

import android.content.Context;

import com.google.android.play.core.appupdate.e_2;
import com.google.android.play.core.appupdate.f_2;
import com.google.android.play.core.appupdate.g_2;
import com.google.android.play.core.appupdate.m_2;

import framework.FrameworkProvider;
import config.UpdateConfig;
import dependency.DependencyProvider;
import appupdate.AppUpdateManagerImpl;
import injection.InjectionProvider;

public final class ServiceProviderFactory implements InjectionProvider, DependencyProvider {
    public Object contextProvider;
    public Object firstConfigProvider;
    public Object secondConfigProvider;

    @Override
    public Object get() {
        // The order is fixed: the context first, then the two configs, passed to the constructor
        // by position; a held object of the wrong type fails here with ClassCastException.
        final Context context = (Context) ((FrameworkProvider) contextProvider).get();
        final UpdateConfig firstConfig = (UpdateConfig) ((FrameworkProvider) firstConfigProvider).get();
        final UpdateConfig secondConfig = (UpdateConfig) ((FrameworkProvider) secondConfigProvider).get();

        return new AppUpdateManagerImpl(context, firstConfig, secondConfig);
    }

    @Override
    public Object createAppUpdateManager() {
        final Object first = ((DependencyProvider) contextProvider).createAppUpdateManager();
        final e_2 second = (e_2) ((DependencyProvider) firstConfigProvider).createAppUpdateManager();
        final g_2 wrapper = (g_2) ((DependencyProvider) secondConfigProvider);
        // The third object is not asked to create anything; it is cast to g_2 and its Context is
        // read from nested fields, and a null there is rejected below rather than passed into the
        // result.
        final Context context = wrapper.b.a;
        if (context == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return new f_2((m_2) first, second, context);
    }

    public ServiceProviderFactory(Object contextProvider, Object firstConfigProvider, Object secondConfigProvider) {
        this.contextProvider = contextProvider;
        this.firstConfigProvider = firstConfigProvider;
        this.secondConfigProvider = secondConfigProvider;
    }
}
