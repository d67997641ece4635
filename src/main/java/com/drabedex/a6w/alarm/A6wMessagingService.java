/*
 * Supplies the title, notification icon, launch activity and channel id that the
 * NewsMessagingService base class asks for when it shows a push message.
 */
package com.drabedex.a6w.alarm;

import com.drabedex.a6w.application.A6wApplication;
import app.res.StringResolver;
import app.res.ids.DrawableIds;
import app.res.ids.StringKeys;
import com.drabedex.utils.news.push.NewsMessagingService;

public class A6wMessagingService extends NewsMessagingService
{
  @Override
  public final String getDefaultTitle()
  {
    return StringResolver.resolve(StringKeys.j6q_icu_nxkt, this);
  }

  @Override
  public final int getNotificationIconRes()
  {
    return DrawableIds.a6w_notification_icon;
  }


  @Override
  public final Class<?> getLaunchActivity()
  {
    // The activity comes from the application singleton's reminder config, so that instance must
    // already be set when a message arrives.
    return A6wApplication.instance.localeStrings.reminderConfig.activityClass;
  }

  @Override
  public final String getChannelId()
  {
    return "cxa6w";
  }
}
