/*
 * Base activity that tags crash reports with the device UI type, turns reported errors into a Play
 * services error dialog or a short snackbar, and builds the billing manager when setupViews runs.
 * The crash key is written before the superclass onCreate, and the error listener is registered
 * only after it returns.
 */
package app.base;

import android.os.Bundle;
import android.text.TextUtils;

import app.billing.BillingManager;
import app.crash.CrashReporter;
import app.errors.ErrorInfo;
import app.errors.ErrorListener;
import app.purchase.PurchaseFlagsListener;
import app.res.StringResolver;
import app.res.ids.ResourceIds;
import app.res.ids.StringKeys;
import app.prefs.SettingsHelper;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.appupdate.d_2;

public abstract class BaseActivity extends BaseActivity2
{
	@Override
	public void onCreate(Bundle savedBundleInstance)
	{
		// Setting the key before super.onCreate means a crash later in creation already carries
		// it.
		if(SettingsHelper.isTvDevice(this))
			CrashReporter.getInstance().setCustomKey("device_ui", StringResolver.getString(StringKeys.Splyma_IsTyqkob, this));
		else
			CrashReporter.getInstance().setCustomKey("device_ui", StringResolver.getString(StringKeys.Splyma_IsPfdmo, this));

		super.onCreate(savedBundleInstance);
		sessionMonitor.items.add(errorCallback);
	}

	/**
	 * Field initializers run at construction, so this listener already exists when onCreate adds
	 * it to sessionMonitor.items.
	 */
	public ErrorListener errorCallback = new ErrorListener()
	{
		@Override
		public final void onError(ErrorInfo errorInfo)
		{
			// Type 3 passes errorCode to the Play services error dialog; any other type shows its
			// message, and a null or empty message shows nothing.
			if(errorInfo.type == 3)
			{
				GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
				googleApiAvailability.getErrorDialog(BaseActivity.this, errorInfo.errorCode, 0).show();
			}
			else if(!TextUtils.isEmpty(errorInfo.message))
			{
				Snackbar.make(findViewById(ResourceIds.cxMainCoordinatorLayout), errorInfo.message, Snackbar.LENGTH_SHORT).show();
			}
		}
	};

    @Override
    public final void setupViews()
    {
        resourceHolder = new BillingManager(this, new BillingManager.BillingConfig(d_2.D(this)), new PurchaseFlagsListener(this));
    }
}
