/*
 * Settings for GuideLoader: a base URL and optional sub-path for building fetch URLs, the source
 * to fetch from, whether bodies are compressed, and whether caching is on with a maximum age.
 * Caching is off by default.
 */
package com.drabedex.promo.guide.cache;

import android.text.TextUtils;

import java.io.Serializable;

public final class LoaderConfig implements Serializable {
  private String 		baseUrl;
  private String 		subPath;

  /**
   * 3*24*60*60*1000 is 259,200,000 ms, or three days, which fits in an int, so the int arithmetic
   * does not overflow.
   */
  long		cacheDuration = 3*24*60*60*1000;
  boolean 	compressed = false;
  Source		source;
  boolean   cacheEnabled = false;

  public enum Source{
    ASSETS, HTTP
  }

  public LoaderConfig()
  {
  }

  public LoaderConfig(String baseUrl, Source source)
  {
    this.baseUrl = baseUrl;
    this.source = source;
  }

  /**
   * Joins baseUrl, subPath and subUrl, adding a slash only where one is missing; for example,
   * "guide", "v1" and "guide_info.json" give "guide/v1/guide_info.json". baseUrl must be non-null,
   * which the no-arg constructor does not ensure.
   */
  public final String buildUrl(String subUrl)
  {
    StringBuilder sb = new StringBuilder();
    sb.append(baseUrl);
    if(!baseUrl.endsWith("/"))
      sb.append("/");
    if(!TextUtils.isEmpty(subPath))
    {
      sb.append(subPath);
      if(!subPath.endsWith("/"))
        sb.append("/");
    }
    sb.append(subUrl);
    return sb.toString();
  }
}
