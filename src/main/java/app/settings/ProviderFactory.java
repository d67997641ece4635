/*
 * Builds a Provider from a Context, and key is its lookup name in ProviderRegistry.
 */
package app.settings;

import android.content.Context;

public abstract class ProviderFactory {
    public String key;


    public ProviderFactory(String key) {
        this.key = key;
    }

    public abstract Provider createProvider(Context context);
}
