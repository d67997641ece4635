/*
 * Builds a ViewModel by finding the InitializerSpec whose class equals the requested one and
 * invoking its initializer with the passed extras.
 */
package app.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.util.Objects;

/**
 * Receives InitializerSpec instances and creates the view model whose class matches.
 */
public final class ViewModelFactory implements ViewModelProvider.Factory {

    public final InitializerSpec<?>[] initializers;

    public ViewModelFactory(InitializerSpec<?>... initializers) {
        this.initializers = initializers;
    }

    @Override
    public final ViewModel b(Class modelClass, MutableCreationExtras extras) {
        ViewModel viewModel = null;
        // The loop never stops early: every matching spec runs, the last match sets the result,
        // and if that one returns a non-ViewModel the result becomes null again.
        for (InitializerSpec<?> initializer : initializers) {
            if (Objects.equals(initializer.viewModelClass, modelClass)) {
                Object invokeResult = initializer.initializer.invoke(extras);
                if (invokeResult instanceof ViewModel) {
                    viewModel = (ViewModel) invokeResult;
                } else {
                    viewModel = null;
                }
            }
        }

        if (viewModel == null) {
            // Reached when no spec matches, or when the deciding initializer returned null or a
            // non-ViewModel.
            throw new IllegalArgumentException("No initializer set for given class "
                    + modelClass.getName());
        } else {
            return viewModel;
        }
    }

    @Override
    public final ViewModel create(Class modelClass) {
        // Always throws; callers must use the overload that takes extras.
        throw new UnsupportedOperationException("Factory.create(String) is unsupported.  "
                + "This Factory requires `CreationExtras` to be passed into `create` method.");
    }
}
