/*
 * Loads the guide for the device language in two steps: it fetches the guide index (GuideInfo),
 * then the guide file that the index names, reading each from app assets or over HTTP as
 * LoaderConfig says. Both steps check GuideCache through getCached first and store whatever they
 * fetch. loadGuide must set the config and cache fields before anything else, because getCached
 * reads them. Any failure ends in a null result, and a failed index load becomes an UNAVAILABLE
 * status, which loadGuide treats like any status other than RUNNING.
 */
package com.drabedex.promo.guide.cache;

import android.content.res.AssetManager;

import com.drabedex.promo.guide.Downloader;
import com.drabedex.promo.guide.Guide;
import com.drabedex.promo.guide.GuideInfo;
import com.drabedex.promo.guide.cache2.CacheEntry;
import com.drabedex.promo.guide.cache2.GuideCache;
import com.drabedex.promo.guide.cache2.JsonStorable;
import com.drabedex.utils.system.android.FileUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class GuideLoader extends BaseLoader<LoaderConfig, Guide> {
  private GuideCache   cache;
  private LoaderConfig config;

  @Override
  public final Guide execute(LoaderConfig loaderConfig) {
    return loadGuide(loaderConfig);
  }

  /**
   * Reads an asset with the charset named "Unicode" and joins its lines with nothing between them.
   * Unlike Downloader, it neither inflates nor converts escaped \n and \t, and it returns null on
   * IOException.
   */
  private static String readAsset(String url) {
    InputStream inputStream;
    AssetManager assetManager = getContext().getAssets();

    BufferedReader bufferedReader = null;

    try {
      StringBuilder stringBuilder = new StringBuilder();
      inputStream = assetManager.open(url);
      bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "Unicode"));

      String line;
      while ((line = bufferedReader.readLine()) != null) {
        stringBuilder.append(line);
      }

      return stringBuilder.toString();
    } catch (IOException e) {
      e.printStackTrace();
      return null;
    } finally {
      FileUtils.closeQuietly(bufferedReader);
    }
  }

  /**
   * For ASSETS the url is an asset path and config.compressed is ignored; otherwise compressed
   * decides whether Downloader inflates the body.
   */
  private static String fetchText(LoaderConfig config, String url) throws IOException {
    if (config.source == LoaderConfig.Source.ASSETS)
      return readAsset(url);

    String text = Downloader.download(url, config.compressed);
    return text;
  }

  private GuideInfo loadGuideInfo(LoaderConfig config) {
    try {
      String urlGuideInfo;

      GuideCache cache = GuideCache.getInstance(getContext());
      // The compressed and plain indexes have different file names, so each has its own cache key.
      if (config.compressed)
        urlGuideInfo = config.buildUrl("guide_info.data");
      else
        urlGuideInfo = config.buildUrl("guide_info.json");

      GuideInfo guideInfo = getCached(urlGuideInfo, GuideInfo.class);

      if (guideInfo == null) {
        String textGuideInfo = fetchText(config, urlGuideInfo);
        guideInfo = new GuideInfo(new JSONObject(textGuideInfo));
        // Stores even when caching is disabled in the config, because only getCached checks
        // cacheEnabled.
        cache.store(urlGuideInfo, guideInfo);
      }
      return guideInfo;
    } catch (Exception e) {
      e.printStackTrace();
      // Any parse, fetch or cache failure becomes an index with UNAVAILABLE status and no entries,
      // which makes loadGuide return null.
      return new GuideInfo(GuideInfo.Status2.UNAVAILABLE);
    }
  }

  // Returns the cached object only while its cache entry is younger than the configured duration.
  private <T extends JsonStorable> T getCached(String url, Class<T> cls) {
    // With caching disabled, which is the LoaderConfig default, this always returns null and every
    // call fetches.
    if (config.cacheEnabled) {
      GuideCache cache = this.cache;
      long maxAge = config.cacheDuration;
      // Cache state is read from cache-state.json once per GuideCache; stateLoaded is set only
      // when no exception occurs, so a failed load is retried on the next call.
      if (!cache.stateLoaded) {
        try {
          File stateFile = new File(cache.cacheDir, "cache-state.json");
          if (stateFile.exists()) {
            String stateText = FileUtils.readText(stateFile);
            cache.loadState(new JSONArray(stateText));
          }
          cache.stateLoaded = true;
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
      CacheEntry entry = cache.entries.get(url);
      // With the default duration of 259,200,000 ms, an entry stored three or more days ago counts
      // as missing.
      if (entry != null && System.currentTimeMillis() - entry.timestamp < maxAge) {
        JsonStorable cached = cache.objects.get(url);
        // Objects are loaded from disk on first use and kept in cache.objects, so later calls skip
        // loadObject. The cast to T is unchecked, so a given url must always be read with the same
        // class.
        if (cached == null) {
          cached = cache.loadObject(cls, entry);
          if (cached != null) {
            cache.objects.put(url, cached);
          }
        }
        return (T) cached;
      }
      return null;
    }
    return null;
  }

  private Guide loadGuide(LoaderConfig config) {
    this.config = config;
    this.cache = GuideCache.getInstance(getContext());
    try {
      GuideInfo guideInfo = loadGuideInfo(config);
      new StringBuilder("GuideInfo status = ").append(guideInfo.status);

      if (guideInfo.status != GuideInfo.Status2.RUNNING)
        return null;

      // Only the language code of the default locale is used; for example, English (United States)
      // gives "en".
      GuideInfo.Entry guideInfoEntry = guideInfo.findEntry(Locale.getDefault().getLanguage());
      if (guideInfoEntry == null) {
        return null;
      }

      String urlGuide = config.buildUrl(guideInfoEntry.url);
      Guide guide = getCached(urlGuide, Guide.class);
      // A cached guide whose date is older than the date in the index is fetched again, even if it
      // is still fresh by age.
      if (guide == null || guide.date < guideInfoEntry.date) {
        String guideStr = fetchText(config, urlGuide);
        guide = new Guide(new JSONObject(guideStr));
        cache.store(urlGuide, guide);
      }

      return guide;
    } catch (Exception e) {
      new StringBuilder("Guide error ").append(e.getMessage());
      e.printStackTrace();
      return null;
    }
  }
}
