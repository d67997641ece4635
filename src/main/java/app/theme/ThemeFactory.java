/*
 * Passes "1" to the ProviderFactory base and builds a new ThemeConfig for each createProvider
 * call.
 */
package app.theme;

import android.content.Context;

import app.settings.Provider;
import app.settings.ProviderFactory;

public final class ThemeFactory extends ProviderFactory
{
    public ThemeFactory()
    {
        super("1");
    }

    @Override
    public final Provider createProvider(Context context)
    {
        return new ThemeConfig(context);
    }
}
