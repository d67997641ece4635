/*
 * Lazily created shared registry that maps string keys to provider factories, prefilled with
 * ThemeProviderFactory under "0". getProvider picks the factory named by the "yy" default
 * preference, falls back to "0" for unknown keys, and caches the one provider it creates.
 */
package app.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.HashMap;

import app.theme.ThemeFactory;
import app.theme2.ThemeProviderFactory;

public final class ProviderRegistry {
    public Provider provider;

    public HashMap<String, ProviderFactory> factories;
    public static ProviderRegistry instance;

    public static ProviderRegistry getInstance() {
        if (instance == null) {
            instance = new ProviderRegistry();
        }

        return instance;
    }


    public ProviderRegistry() {
        factories = new HashMap<>();
        factories.put("0", new ThemeProviderFactory());
    }


    /**
     * A repeated key replaces the earlier factory, including the built-in one under "0".
     */
    public final void register(ThemeFactory themeFactory) {
        factories.put(themeFactory.key, themeFactory);
    }


    public final Provider getProvider(Context context) {
        // The provider is built only once, so later preference changes or registrations do not
        // reach it.
        if (provider == null) {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
            String themeKey = sp.getString("yy", "0");
            ProviderFactory providerFactory;
            if (factories.containsKey(themeKey)) {
                providerFactory = factories.get(themeKey);
            } else {
                providerFactory = factories.get("0");
            }
            provider = providerFactory.createProvider(context);
        }
        return provider;
    }
}
