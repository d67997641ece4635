package app.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.Calendar;

import app.crypto.AesBase64Decryptor;
import app.licensing.LicenseChecker;
import app.licensing.LicenseRequest;
import app.licensing.RequestOptions;
import app.licensing.limits.Limiter;
import app.licensing.params.ValidationParams;
import app.licensing.policy.ValidationCallback;
import app.licensing.test.DummyTestApp;
import app.res.ids.StringKeys;
import app.res.StringResolver;
import com.drabedex.a6w.misc.VigenereCipher;
import com.google.android.play.core.appupdate.d_2;
import dialog.AdRequestHolder;
import dialog.ConfirmDialog;

/**
 * Confirm dialog. The positive answer runs a license check and stores the time; the negative
 * answer opens a link ending in this app's package name.
 */
public class RateAppFragment extends ConfirmDialog
{
    @Override
    public final void onConfirmed ( boolean isPositiveClicked )
    {
        Context context = getActivity ();
        if ( isPositiveClicked )
        {
            String licenseKey = d_2.D ( context );
            DummyTestApp testApp = new DummyTestApp ();
            d_2 licenseCallback = new d_2 ();
            Context appContext = context.getApplicationContext ();

            // the telephony device id replaces ANDROID_ID when the permission allows reading it
            String deviceId = Settings.Secure.getString ( appContext.getContentResolver (), Settings.Secure.ANDROID_ID );
            TelephonyManager telephonyManager = (TelephonyManager) appContext.getSystemService ( Context.TELEPHONY_SERVICE );
            // getDeviceId throws SecurityException without phone-state permission, and the
            // ANDROID_ID value read above is then kept.
            try
            {
                deviceId = telephonyManager.getDeviceId ();
            }
            catch ( SecurityException e )
            {
            }

            // The validation params combine the fixed byte array with this package name and device
            // id.
            ValidationCallback mLicenseCheckerCallback = new ValidationCallback (
                    testApp,
                    appContext,
                    new ValidationParams (
                            new byte[]{
                                    83,
                                    65,
                                    76,
                                    84,
                                    95,
                                    80,
                                    76,
                                    65,
                                    67,
                                    69,
                                    72,
                                    79,
                                    76,
                                    68,
                                    69,
                                    82 },
                            appContext.getPackageName (),
                            deviceId ) );

            LicenseChecker licenseChecker = new LicenseChecker (
                    appContext,
                    mLicenseCheckerCallback,
                    licenseKey );

            synchronized ( licenseChecker )
            {
                Calendar calendar = Calendar.getInstance ();
                // When the policy returns 13 for the current time, the ad flags are set directly
                // and no request is built.
                if ( licenseChecker.policy.evaluate ( calendar.getTimeInMillis (), true ) == 13 )
                {
                    AdRequestHolder.adsEnabled = true;
                    AdRequestHolder.trialActive = false;
                    AdRequestHolder.showVersion = false;
                }
                else
                {
                    RequestOptions options = new RequestOptions ();
                    // firstRun stays true until the default preferences contain this key.
                    options.firstRun = !PreferenceManager.getDefaultSharedPreferences ( licenseChecker.context ).contains ( "Ml6C9l3KouzOamiU" );
                    // Each request carries a fresh random int from the checker's shared Random.
                    LicenseRequest request = new LicenseRequest (
                            licenseChecker.policy,
                            new Limiter ( 6, 0 ),
                            licenseCallback,
                            LicenseChecker.random.nextInt (),
                            licenseChecker.packageName,
                            licenseChecker.versionCode,
                            options );

                    // With no service yet, the request is queued only if binding starts. A failed
                    // bind hands the request to onBindFailed instead.
                    if ( licenseChecker.service == null )
                    {
                        try
                        {
                            AesBase64Decryptor decryptor = new AesBase64Decryptor ( "vleklazlacriedie" );
                            Intent serviceIntent = new Intent ( decryptor.decrypt ( "Hr9s4jOoxXKJRmk8whn0NHSaJsdxBZkxNwG1P9ad36qn+wyFDfJFP8wiJ1GZG1Rg" ) );
                            serviceIntent.setPackage ( decryptor.decrypt ( "Hr9s4jOoxXKJRmk8whn0NP51WVsKPR7Cg8XOygqxKfA=" ) );
                            if ( licenseChecker.context.bindService ( serviceIntent, licenseChecker, Context.BIND_AUTO_CREATE ) )
                                licenseChecker.pendingChecks.offer ( request );
                            else
                                licenseChecker.onBindFailed ( request );
                        }
                        catch ( SecurityException e )
                        {
                            licenseCallback.onError ( 15 );
                        }
                    }
                    else
                    {
                        // A service is already present, so the queued request is run at once.
                        licenseChecker.pendingChecks.offer ( request );
                        licenseChecker.runChecks ();
                    }
                }
            }

            // The time is saved whatever the check returned, under "a" in the "cxl" preferences.
            // commit writes synchronously.
            long oldTimeMs = System.currentTimeMillis ();
            SharedPreferences preferences   = context.getApplicationContext ().getSharedPreferences ( "cxl", Context.MODE_PRIVATE );
            SharedPreferences.Editor editor = preferences.edit ();
            editor.putLong ( "a", oldTimeMs );
            editor.commit ();
        }
        else
        {
            // The link is decoded with a key resolved from a string resource, and the package name
            // is then appended.
            String link = new VigenereCipher ( StringResolver.resolve (
                    StringKeys.ceuhayfueAne_TziwffubbwLiki,
                    getActivity () ) ).encode ( "oMMEK://LHwy.xoBywe.qFm/sRBrB/cDBs/wxIsils?Ez=" ) + getActivity ().getPackageName ();

            Intent intent = new Intent ( Intent.ACTION_VIEW, Uri.parse ( link ) );
            startActivity ( intent );
        }
    }

    /**
     * Message text goes through StringResolver rather than a plain resource lookup.
     */
    @Override
    public String getMessageText ( int stringId )
    {
        return StringResolver.resolve ( stringId, getActivity () );
    }
}
