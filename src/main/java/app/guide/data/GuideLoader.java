/*
 * Background loader that fetches a localized guide. It reads guide_info.json under the configured
 * base URL. When that manifest reports RUNNING, it picks the entry for the device's default
 * language, downloads its JSON and wraps it in GuideContent. The manifest and the content are each
 * stored in the shared GuideCache under their resolved URL. readContent picks app assets or an
 * HTTP download by config.sourceType.
 */
package app.guide.data;

import android.content.Context;
import android.text.TextUtils;

import app.async.AsyncLoader;
import app.cache.GuideCache;
import app.guide.GuideContent;
import app.guide.GuideManifest;
import app.util.AppUtils;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.Locale;
import java.util.Objects;

import org.json.JSONObject;

public final class GuideLoader extends AsyncLoader
{
  public GuideConfig config;
  public GuideCache  cache;

  @Override
  public final Object load(Object o) throws Exception
  {
    // A non-GuideConfig argument throws ClassCastException here, outside the try, rather than
    // giving a null result.
    config      = (GuideConfig)o;
    Context context = getContext();
    // The shared cache is created lazily under the app cache directory; later loads reuse
    // GuideCache.instance.
    if(GuideCache.instance == null)
    {
      File cacheDir = context.getCacheDir();
      File dir      = new File(cacheDir, "com/example/promo/guide");
      dir.mkdir();
      GuideCache.instance = new GuideCache(dir);
    }
    cache       = GuideCache.instance;
    GuideContent guideContent = null;
    // Any fetch, parse or cache failure is printed and leaves the result null, so callers get null
    // both on errors and when the guide is not running or lacks the language.
    try
    {
      GuideManifest          guideInfo = loadGuideInfo(config);
      Objects.toString(guideInfo.status);

      if(guideInfo.status == GuideManifest.ServiceState.RUNNING)
      {
        GuideManifest.ManifestEntry i = guideInfo.findEntry(Locale.getDefault().getLanguage());
        if(i != null)
        {
          String url  = config.resolveUrl(i.url);
          String str  = readContent(config, url);
          GuideContent content = new GuideContent(new JSONObject(str));
          cache.put(url, content);
          guideContent  = content;
        }
      }
    }
    catch(Exception e)
    {
      e.getMessage();
      e.printStackTrace();
    }

    return guideContent;
  }

  public final GuideManifest loadGuideInfo(GuideConfig config)
  {
    try
    {
      Context context = getContext();
      // Repeats the lazy cache set-up because this method can be called without going through
      // load.
      if(GuideCache.instance == null)
      {
        File cacheDir = context.getCacheDir();
        File dir      = new File(cacheDir, "com/example/promo/guide");
        dir.mkdir();
        GuideCache.instance = new GuideCache(dir);
      }
      GuideCache       cache = GuideCache.instance;
      String           url   = config.resolveUrl("guide_info.json");
      String           str   = readContent(config, url);

      GuideManifest manifest = new GuideManifest(new JSONObject(str));
      cache.put(url, manifest);

      return manifest;
    }
    catch(Exception e)
    {
      e.printStackTrace();
      // Instead of throwing, returns a manifest built with 0, whose status load then compares with
      // RUNNING.
      return new GuideManifest(0);
    }
  }

  public final String readContent(GuideConfig config, String url) throws IOException
  {
    String data = null;
    // Type 1 opens url as an asset path; every other value downloads it over HTTP.
    switch(config.sourceType)
    {
      case 1: {
        BufferedReader reader = null;
        try
        {
          StringBuilder sb     = new StringBuilder();
          InputStream   stream = getContext().getAssets().open(url);
          reader = new BufferedReader(new InputStreamReader(stream, "Unicode"));
          String str;
          // readLine drops line terminators, so lines are joined with no separator.
          while((str = reader.readLine()) != null)
            sb.append(str);

          data = sb.toString();
        }
        catch(IOException e)
        {
          // A read failure is only printed; data stays null and is returned as null.
          e.printStackTrace();
        }
        finally
        {
          AppUtils.closeQuietly(reader);
        }
        break;
      }

      default: {
        URL remote_file_url = null;
        try
        {
          remote_file_url = new URL(loader.UrlSource.address(url));
        }
        catch(MalformedURLException e)
        {
          throw new IOException("Malformed url", e);
        }

        StringBuilder     parsedDocument = new StringBuilder();
        HttpURLConnection connection     = null;
        BufferedReader    reader         = null;
        try
        {
          connection = (HttpURLConnection)remote_file_url.openConnection();
        }
        catch(IOException e)
        {
          throw new IOException("Failed to establish connection: IOException.", e);
        }

        try
        {
          InputStream in = new BufferedInputStream(connection.getInputStream());
          reader = new BufferedReader(new InputStreamReader(in, Charset.forName("Unicode")));

          String s;
          while((s = reader.readLine()) != null)
          {
            parsedDocument.append(s);
          }
        }
        catch(IOException e)
        {
          throw new IOException("Failed to download file: IOException.", e);
        }
        catch(Exception e)
        {
          throw new IOException("Failed to download file: other exception.", e);
        }
        finally
        {
          AppUtils.closeQuietly(reader);
          // The reader is closed and the connection released whether or not the download
          // succeeded.
          connection.disconnect();
        }

        // response
        String screenRawTxt = parsedDocument.toString();
        // Literal backslash-n and backslash-t pairs become real newline and tab characters; an
        // empty body is returned unchanged.
        return TextUtils.isEmpty(screenRawTxt)
            ? screenRawTxt
            : screenRawTxt.replace("\\n", "\n").replace("\\t", "\t");
      }
    }

    return data;
  }

  public GuideLoader()
  {
    super(1);
  }
}
