/*
 * Fetches a URL over HttpURLConnection and returns its body as one string, decoded with the
 * charset named "Unicode" and, when asked, inflated with InflaterInputStream first. Line breaks
 * are dropped while reading. Literal backslash-n and backslash-t sequences in the text are then
 * turned into real newlines and tabs. Every failure, from parsing the URL to reading the body,
 * reaches the caller as an IOException whose message names the stage.
 */
package com.drabedex.promo.guide;

import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.zip.InflaterInputStream;

public final class Downloader {

  public static String download(String urlString, boolean compressed) throws IOException {
    URL url;
    try {
      url = new URL(urlString);
    } catch (MalformedURLException e) {
      throw new IOException("Malformed url", e);
    }
    StringBuilder stringBuilder = new StringBuilder();
    HttpURLConnection httpURLConnection;
    try {
      httpURLConnection = (HttpURLConnection) url.openConnection();
    } catch (IOException e) {
      throw new IOException("Failed to establish connection: IOException.", e);
    }
    BufferedReader reader = null;
    try {
      if (compressed) {
        // Compressed bodies pass through InflaterInputStream before decoding, so the server must
        // send zlib-deflated bytes; otherwise the stream chain matches the plain branch.
        reader = new BufferedReader(new InputStreamReader(new InflaterInputStream(new BufferedInputStream(httpURLConnection.getInputStream())), Charset.forName("Unicode")));
      } else {
        reader = new BufferedReader(new InputStreamReader(new BufferedInputStream(httpURLConnection.getInputStream()), Charset.forName("Unicode")));
      }
      String line;
      // readLine strips line terminators, so lines are joined with nothing between them; for
      // example "a" and "b" on two lines yield "ab".
      while ((line = reader.readLine()) != null) {
        stringBuilder.append(line);
      }
    } catch (IOException e) {
      throw new IOException("Failed to download file: IOException.", e);
    } catch (Exception e) {
      throw new IOException("Failed to download file: other exception.", e);
    } finally {
      if (reader != null) {
        try {
          reader.close();
        } catch (IOException ignored) {
        }
      }
      httpURLConnection.disconnect();
    }

    String result = stringBuilder.toString();
    // Example: the seven characters a\nb\tc become five: a, newline, b, tab, c.
    if(!TextUtils.isEmpty(result))
    {
      result = result.replace("\\n", "\n");
      result = result.replace("\\t", "\t");
    }
    return result;
  }
}
