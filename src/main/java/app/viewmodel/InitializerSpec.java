/*
 * Pairs a ViewModel class with the initializer that ViewModelFactory invokes to build it; every
 * instance gets the same z_2$d.b object, cast to that function type.
 */
package app.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.z_2$d;

import functions.Function1;

public final class InitializerSpec<T extends ViewModel> {

    public final Class<T> viewModelClass;
    public final Function1<CreationExtras, T> initializer;

    public InitializerSpec(Class<T> kClass) {
        z_2$d defaultInitializer = z_2$d.b;
        this.viewModelClass = kClass;
        this.initializer = (Function1<CreationExtras, T>) (Function1) defaultInitializer;
    }
}
