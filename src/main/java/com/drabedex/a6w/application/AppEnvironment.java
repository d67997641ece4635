/*
 * Supplies the app context, localized strings, configuration and analytics holder through the
 * AppProvider interface. The constructor creates a shared LocalizedStrings service in
 * ServiceHolder only when none exists, so later instances reuse it.
 */
package com.drabedex.a6w.application;

import android.content.Context;

import com.drabedex.a6w.application.analytics.TrackerHolder;
import com.drabedex.a6w.helpers.ServiceHolder;
import com.drabedex.services.registry.ClassRegistry;
import com.drabedex.services.registry.LocalizedStrings;
import com.drabedex.utils.system.android.provider.ResourceStrings;
import com.drabedex.utils.system.android.provider.StringResources;

public final class AppEnvironment implements AppProvider {

  Context context;

  public AppEnvironment(Context context)
  {
    this.context = context;

    // The service lives in a static field, so only the first environment created builds it and
    // every later one wraps the same object.
    if (ServiceHolder.service == null)
      ServiceHolder.service = (LocalizedStrings) ClassRegistry.create("draxlriwresaniwa");
    LocalizedStrings service = ServiceHolder.service;
    this.utilsSettings = new ResourceStrings(service);
    trackerHolder = new TrackerHolder(context);
  }

  final StringResources utilsSettings;
  /**
   * The constructor never sets this, so getConfig returns null until code in this package assigns
   * it.
   */
  AppConfig2 config;
  final TrackerHolder trackerHolder;

  @Override
  public final StringResources getStrings()
  {
    return utilsSettings;
  }

  @Override
  public final Context getContext()
  {
    return context.getApplicationContext();
  }

  @Override
  public final AppConfig2 getConfig()
  {
    return config;
  }

  @Override
  public final TrackerHolder getTrackerHolder()
  {
    return trackerHolder;
  }

}
