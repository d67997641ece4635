package com.drabedex.a6w.alarm;

import com.drabedex.a6w.application.A6wApplication;
import com.drabedex.a6w.helpers.SystemHelper;
import com.drabedex.a6w.resources.AppResources;
import com.drabedex.utils.news.push.NewsMessagingService;

/**
 * Push-message service that supplies the app's title, icon, launch activity and channel.
 */
public class A6wMessagingService extends NewsMessagingService
{
  @Override
  protected final String getDefaultTitle()
  {
    return SystemHelper.getText(AppResources.string.p6w_eut_bpty, this);
  }

  @Override
  protected final int getNotificationIconRes()
  {
    return AppResources.drawable.a6w_notification_icon;
  }


  @Override
  protected final Class<?> getLaunchActivity()
  {
    return A6wApplication.getInstance().environment.getConfig().launchActivity;
  }

  @Override
  protected final String getChannelId()
  {
    // On Android O and later, changing this id creates a new channel, and the settings of the old
    // one do not carry over.
    return "cxa6w";
  }
}
