/*
 * Factory that passes "0" to ProviderFactory and builds a new ThemeProvider on each createProvider
 * call.
 */
package app.theme2;

import android.content.Context;

import app.settings.Provider;
import app.settings.ProviderFactory;

public final class ThemeProviderFactory extends ProviderFactory {
    public ThemeProviderFactory()
    {
        super("0");
    }

    @Override
    public final Provider createProvider(Context context)
    {
        return new ThemeProvider(context);
    }
}
