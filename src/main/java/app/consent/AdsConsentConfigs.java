/*
 * Looks up the AdsConfig implementation named in the app manifest's meta-data under the AdsConsent
 * class name, creates it by reflection on first use and keeps it in a static map. Later calls
 * return that same cached instance without touching the package manager.
 */
package app.consent;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.drabedex.utils.system.android.eula.ads.AdsConsent;

import java.util.HashMap;

public final class AdsConsentConfigs {
  /**
   * Keyed by class, but getConfig only ever stores and reads the AdsConsent.class entry.
   */
  public static final HashMap<Class, AdsConfig> configCache = new HashMap<Class, AdsConfig>();

  public static AdsConfig getConfig(Context context) {
    Class                          configKey = AdsConsent.class;
    HashMap<Class, AdsConfig>      cache     = configCache;
    Class<? extends AdsConfig>     key       = configKey;
    AdsConfig                      config    = cache.get(key);
    if (config == null) {
      try {
        Class  activityClass = configKey;
        String key2          = activityClass.getName();
        // Android leaves metaData null when the application declares no meta-data, so the next
        // line then throws, and that exception is wrapped below.
        Bundle metaData      = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
        String className     = metaData.getString(key2);
        if (!TextUtils.isEmpty(className)) {
          // The named class needs a public no-argument constructor and must be an AdsConfig, or
          // the failure is wrapped as "Can't get config".
          config = (AdsConfig) Class.forName(className).newInstance();
          cache.put(configKey, config);
        } else {
          throw new RuntimeException("Add <meta-data android:name=\"" + key2 + "\" android:value=\"...\" /> to AndroidManifest.xml");
        }
      } catch (Exception e) {
        // The missing-entry exception thrown just above is also caught here, so callers see "Can't
        // get config" with the manifest hint as its cause.
        throw new RuntimeException("Can't get config", e);
      }
    }
    return config;
  }
}
