package com.drabedex.a6w.fragment.license;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.drabedex.a6w.application.ResourceText;
import com.drabedex.dialog.DialogKeys;
import com.drabedex.utils.licensing.core.checker.LicenseCheckerAsync;
import com.drabedex.utils.licensing.core.obfuscation.aes.AESObfuscator;
import com.drabedex.utils.licensing.core.policy.ServerManagedPolicy;

public final class LicenseChecker extends DialogKeys {
  /**
   * Функция проверяет лицензию.
   * @param context - Контекст.
   */
  public static void checkLicense(Context context)
  {
    new ResourceText();
    String key = ResourceText.getPublicKey(context);
    LicensePolicy policy = new LicensePolicy(context);
    LicenseCheckListener checkListener = new LicenseCheckListener();

    Context applContext = context.getApplicationContext();

    // The Android ID is the fallback: getDeviceId replaces it when the app may read it, and a
    // SecurityException leaves the Android ID in place.
    String deviceId = Settings.Secure.getString(applContext.getContentResolver(), Settings.Secure.ANDROID_ID);
    TelephonyManager telephonyManager = ((TelephonyManager)applContext.getSystemService(Context.TELEPHONY_SERVICE));
    try
    {
      deviceId = telephonyManager.getDeviceId();
    }
    catch(SecurityException e){}



    LicenseCheckerAsync licenseChecker = new LicenseCheckerAsync(
        applContext, new ServerManagedPolicy(policy, applContext,
        // obfuscator salt (placeholder)
        new AESObfuscator(new byte[] {
            (byte) 0, (byte) 1, (byte) 2, (byte) 3, (byte) 4, (byte) 5, (byte) 6,
            (byte) 7, (byte) 8, (byte) 9, (byte) 10, (byte) 11, (byte) 12, (byte) 13,
            (byte) 14, (byte) 15, (byte) 16, (byte) 17, (byte) 18, (byte) 19 },
            applContext.getPackageName(), deviceId)), key
    );

    licenseChecker.checkLicense(checkListener);

    // The time is written as soon as checkLicense returns, whatever the listener later receives;
    // commit writes synchronously and its return value is ignored.
    long time = System.currentTimeMillis();
    SharedPreferences.Editor editor = context.getApplicationContext().getSharedPreferences(keyPrefix, Context.MODE_PRIVATE).edit();
    editor.putLong(defaultKey, time).commit();
  }
}
