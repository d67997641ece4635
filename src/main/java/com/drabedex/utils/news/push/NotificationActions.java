package com.drabedex.utils.news.push;

import androidx.appcompat.app.AppCompatActivity;

import com.drabedex.utils.system.android.referrer.UtmReferrer;

/**
 * Routes notification actions to an activity: subclasses handle the default case and actions given
 * by name.
 */
public abstract class NotificationActions
{
  public UtmReferrer actionHelper;

  /**
   * Akcja sygnalizująca, że należy otworzyć link do aplikacji w sklepie
   */
  private final String marketAction = "go_to_market";

  /**
   * Akcja sygnalizująca, że należy otworzyć okno IAP
   */
  private final String iapAction = "open_iap_view";

  private final String devPageAction = "go_to_dev_page";
  private final String messageAction = "show_message";

  public abstract void handleDefaultAction(AppCompatActivity appCompatActivity);

  public abstract void handleNamedAction(String action, AppCompatActivity appCompatActivity);
}
