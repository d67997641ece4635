/*
 * Finds, creates and caches the implementation of a Config interface, whose class name the app
 * manifest's meta-data lists under the interface's full name; every failure surfaces as a
 * RuntimeException.
 */
package com.drabedex.utils.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.HashMap;

public final class ConfigLoader {
    /**
     * Static, so a created config is reused by later calls for the same interface until the
     * process ends.
     */
    private final static HashMap<Class, Config> cache = new HashMap<Class, Config>();

    public static <T extends Config> T load(Context context, Class<T> interface_) {
        Config config = cache.get(interface_);
        if(config == null) {
            try {
                String interfaceName = interface_.getName();

                ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                Bundle bundle = ai.metaData;
                String configClassName = bundle.getString(interfaceName);

                if(TextUtils.isEmpty(configClassName)) {
                    throw new RuntimeException("Add <meta-data android:name=\""+interfaceName+"\" android:value=\"...\" /> to AndroidManifest.xml");
                }

                Class<?> configClass = Class.forName(configClassName);
                // newInstance needs an accessible no-argument constructor.
                config = (T) configClass.newInstance();
                cache.put(interface_,config);
            } catch (Exception e) {
                // The missing-meta-data exception thrown above is caught here as well, so callers
                // see it only as the cause.
                throw new RuntimeException("Can't get config", e);
            }
        }
        return (T)config;
    }
}
