/*
 * Holds where guide files come from: a base URL, plus a source type that GuideLoader.readContent
 * uses to choose assets or HTTP.
 */
package app.guide.data;

import android.text.TextUtils;

import java.io.Serializable;

public final class GuideConfig implements Serializable
{
  public String baseUrl;
  public int sourceType;

  /**
   * Joins with one slash, e.g. base "x" and url "b" give "x/b".
   */
  public String resolveUrl(String url)
  {
    StringBuilder sb = new StringBuilder();
    sb.append(baseUrl);
    if(!baseUrl.endsWith("/"))
      sb.append("/");

    String dir = null;

    if(!TextUtils.isEmpty(dir))
      sb.append(dir);

    sb.append(url);
    return sb.toString();
  }

  public GuideConfig()
  {
  }

  public GuideConfig(int mode)
  {
    baseUrl    = "https://cdn.example/guide/a6w/";
    sourceType = 2;
  }
}
