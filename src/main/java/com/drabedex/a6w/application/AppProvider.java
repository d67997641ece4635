/*
 * Adds access to the app configuration and the analytics tracker holder to the helper provider
 * contract.
 */
package com.drabedex.a6w.application;

import com.drabedex.a6w.application.analytics.TrackerHolder;
import com.drabedex.utils.system.android.provider.AppHelperProvider;

public interface AppProvider extends AppHelperProvider
{

  AppConfig2 getConfig();

  TrackerHolder getTrackerHolder();
}
