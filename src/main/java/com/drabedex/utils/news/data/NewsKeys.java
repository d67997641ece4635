/*
 * Names the JSON field keys for news entries; NewsParser reads the entry array under keyNews. The
 * keys are static but not final, so assigning one changes what every later lookup uses.
 */
package com.drabedex.utils.news.data;

public final class NewsKeys
{
  public static String keyId = "id";
  public static String keySdkVersion = "sdkversion";
  public static String keyType = "type";
  public static String keyTitle = "title";
  public static String keyMessage = "message";
  public static String keyTimeValid = "timevalid";
  public static String keyRetry = "retry";
  public static String keyLink = "link";
  public static String keyLinkType = "linktype";
  public static String keyYesButtonText = "yesbuttontext";
  public static String keyExcludedApps = "excludedapps";
  public static String keyApps = "apps";
  public static String keyImage = "image";
  public static String keyNews = "news";
}
