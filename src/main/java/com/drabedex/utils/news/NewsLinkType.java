/*
 * Five link kinds with codes 0 to 4; fromCode maps any unknown code to URL_HttpLink, and toString
 * returns a URL prefix for the kind instead of its name.
 */
package com.drabedex.utils.news;

public enum NewsLinkType
{
  URL_HttpLink(0),
  URL_HttpsLink(1),
  URL_marketClientLink(2),
  URL_marketHttpLink(3),
  URL_marketClientSearch(4);
    
  private int code;

  private NewsLinkType(int i)
  {
    this.code = i;
  }

  public static NewsLinkType fromCode(int paramInt)
  {
    switch (paramInt)
    {
    default:
      return URL_HttpLink;
    case 0:
      return URL_HttpLink;
    case 1:
      return URL_HttpsLink;
    case 2:
      return URL_marketClientLink;
    case 3:
      return URL_marketHttpLink;
    case 4:
    }
    return URL_marketClientSearch;
  }

  @Override
  public final String toString()
  {
    if (this.code == URL_marketClientLink.code)
      return "market://details?id=";
    if (this.code == URL_marketHttpLink.code)
      return "https://play.google.com/store/apps/details?id=";
    if (this.code == URL_HttpsLink.code)
      return "https://";
    if (this.code == URL_marketClientSearch.code)
      return "market://search?q=";

    return "http://";
  }
}
