package app.base;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import app.consent.AdsConsentConfigs;
import app.dialog.DialogListener;
import app.dialog.MessageDialogFragment;
import app.eula.EulaPrefs;
import app.prefs.SettingsHelper;
import app.ui.AppSettingsFragment;

import callback.ConsentCallback;

import com.drabedex.utils.system.android.eula.ads.AdsConsent;

/**
 * The launcher's flow: the EULA dialog until it is accepted, then the ads consent, then the main
 * activity for a phone or for tablet/TV mode. A declined EULA ends the app; declining ads opens the
 * purchase screen.
 */
public abstract class LaunchActivity extends AppCompatActivity implements DialogListener
{
	public abstract Class<?> getMainClass();

	public abstract Class<?> getAltMainClass();

	public abstract void openPurchaseScreen();

	public boolean isRemoteConfigEnabled()
	{
		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		if (EulaPrefs.isAccepted(this))
			requestConsent();
		else if (savedInstanceState == null)
		{
			// Tag "launcher_a"; the dialog cannot be dismissed, only accepted or declined.
			AppSettingsFragment dialog = new AppSettingsFragment();
			dialog.setCancelable(false);
			dialog.show(getSupportFragmentManager(), "launcher_a");
		}
	}

	/**
	 * The EULA dialog's answer: accepting has stored the flag, declining has finished this activity.
	 */
	@Override
	public final void onNegativeClick(boolean accepted, DialogFragment dialog)
	{
		if (accepted)
			requestConsent();
	}

	@Override
	public final void onItemClick(int item, MessageDialogFragment dialog)
	{
	}

	/**
	 * Consent is not asked once a purchase is owned ("aew"). Otherwise the consent screen opens
	 * when the consent source says so, and the launch goes on when it does not.
	 */
	public final void requestConsent()
	{
		if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("aew", false))
		{
			launchNext();
			return;
		}
		AdsConsent consent = (AdsConsent) AdsConsentConfigs.getConfig(this);
		consent.requestConsent(this, new ConsentCallback()
		{
			@Override
			public void onResult(Boolean showConsent)
			{
				if (Boolean.TRUE.equals(showConsent))
					AdsConsent.launch(LaunchActivity.this);
				else
					launchNext();
			}
		});
	}

	/**
	 * Request 201 is the ads consent screen: RESULT_OK continues with ads, -2 opens the purchase
	 * screen, anything else ends the launch.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 201)
		{
			if (resultCode == RESULT_OK)
				launchNext();
			else if (resultCode == -2)
				openPurchaseScreen();
			else
				finish();
		}
	}

	/**
	 * A purchase skips the consent; without one it is asked again.
	 */
	public final void onPurchaseCompleted()
	{
		launchNext();
	}

	public final void onPurchaseCancelled()
	{
		requestConsent();
	}

	/**
	 * Opens the tablet/TV main activity when that mode is on ("uu"), the phone one otherwise, with
	 * the launcher's extras, and closes the launcher so back does not return to it.
	 */
	public final void launchNext()
	{
		overridePendingTransition(0, 0);
		Intent intent = new Intent(this, SettingsHelper.isTvDevice(this) ? getAltMainClass() : getMainClass());
		if (getIntent().getExtras() != null)
			intent.putExtras(getIntent().getExtras());
		startActivity(intent);
		finish();
		overridePendingTransition(0, 0);
	}
}
