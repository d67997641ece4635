/*
 * Loads JSON text for a class and maps it by reflection onto the fields marked with @JsonField.
 * getObject tries the sources in constructor order. The first source that gives non-empty text is
 * parsed, and a parse or mapping error throws at once instead of moving on to the next source. The
 * setters change state that every HTTP read uses, so call them before loading. All reading,
 * network included, runs on the calling thread.
 */
package com.drabedex.utils.json;

import android.content.Context;
import android.text.TextUtils;

import com.drabedex.utils.integrity.NetworkUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPInputStream;

/**
 * Loads a @JsonObject class from "name.json", trying the sources in the order given to the
 * constructor. HTTP downloads are kept in cacheDir/json-objects when the offline cache is on: a copy
 * younger than the timeout is used without downloading, an older one when the download fails. The
 * "a6w.server" setting moves the downloads to a server on this machine (loader.UrlSource).
 */
public class JsonLoader
{
	private final Context context;
	private final Source[] sources;
	private String httpRootUrl = "";
	private boolean useGzip;
	private boolean offlineCacheEnabled;
	/**
	 * While this is 0, a cached copy is never fresh, because the elapsed time is not below 0. The
	 * cache then serves only as the fallback after a failed download.
	 */
	private int offlineCacheTimeout;

	public enum Source
	{
		HTTP,
		ASSETS
	}

	public JsonLoader(Context context, Source... sources)
	{
		this.context = context;
		this.sources = sources;
	}

	public void setHttpRootUrl(String httpRootUrl)
	{
		this.httpRootUrl = httpRootUrl;
	}

	public void setUseGzip(boolean useGzip)
	{
		this.useGzip = useGzip;
	}

	public void setOfflineCacheEnabled(boolean offlineCacheEnabled)
	{
		this.offlineCacheEnabled = offlineCacheEnabled;
	}

	/** Milliseconds. */
	public void setOfflineCacheTimeout(int offlineCacheTimeout)
	{
		this.offlineCacheTimeout = offlineCacheTimeout;
	}

	/** Only HTTP depends on the network. */
	public boolean checkConnection(Source source)
	{
		return source != Source.HTTP || NetworkUtils.isNetworkAvailable(context);
	}

	public <T> T getObject(Class<T> c) throws JsonSerializeException
	{
		// c must carry @JsonObject; without it getAnnotation returns null and this line throws
		// NullPointerException.
		return getObject(c, c.getAnnotation(JsonObject.class).name());
	}

	/** Returns null when no source has the file. */
	public <T> T getObject(Class<T> c, String name) throws JsonSerializeException
	{
		String fileName = name + ".json";
		for (Source source : sources)
		{
			String json = source == Source.HTTP ? readHttp(fileName) : readAsset(fileName);
			// Null or empty text moves on to the next source: with no network and no cached copy,
			// HTTP gives null and ASSETS is tried next.
			if (!TextUtils.isEmpty(json))
			{
				try
				{
					return deserialize(c, new JSONObject(json));
				}
				catch (Exception e)
				{
					throw new JsonSerializeException("Can't read " + fileName, e);
				}
			}
		}
		return null;
	}

	private String readHttp(String fileName)
	{
		String url = httpRootUrl + fileName;
		// The file is named by the URL's hashCode widened to long, so a negative hash keeps its
		// sign bits: -1 gives ffffffffffffffff.json, and 255 gives ff.json. URLs with equal hashes
		// share one file.
		File cached = new File(new File(context.getCacheDir(), "json-objects"), Long.toHexString(url.hashCode()) + ".json");
		boolean useCache = offlineCacheEnabled && cached.exists();
		if (useCache && System.currentTimeMillis() - cached.lastModified() < offlineCacheTimeout)
			return readFile(cached);
		if (checkConnection(Source.HTTP))
		{
			try
			{
				HttpURLConnection connection = (HttpURLConnection) new URL(loader.UrlSource.address(url)).openConnection();
				if (useGzip)
					connection.setRequestProperty("Accept-Encoding", "gzip");
				try
				{
					InputStream in = connection.getInputStream();
					// Decoding follows the response's Content-Encoding header, not useGzip. A
					// missing header is null, which compares false here, so the body is read as
					// is.
					if ("gzip".equalsIgnoreCase(connection.getContentEncoding()))
						in = new GZIPInputStream(in);
					String json = read(in);
					if (offlineCacheEnabled)
					{
						try
						{
							cached.getParentFile().mkdirs();
							FileOutputStream out = new FileOutputStream(cached);
							try
							{
								out.write(json.getBytes("UTF-8"));
							}
							finally
							{
								out.close();
							}
						}
						catch (IOException e)
						{
							e.printStackTrace();
							// The half-written copy is removed so that a later read cannot serve
							// truncated text.
							cached.delete();
						}
					}
					return json;
				}
				finally
				{
					connection.disconnect();
				}
			}
			catch (IOException e)
			{
				// Any I/O failure, including an HTTP error status that makes getInputStream throw,
				// falls through to the stale-copy fallback.
				e.printStackTrace();
			}
		}
		// an expired copy is better than nothing
		return useCache ? readFile(cached) : null;
	}

	private String readAsset(String fileName)
	{
		try
		{
			return read(context.getAssets().open(fileName));
		}
		catch (IOException e)
		{
			return null;
		}
	}

	private static String readFile(File file)
	{
		try
		{
			return read(new FileInputStream(file));
		}
		catch (IOException e)
		{
			return null;
		}
	}

	private static String read(InputStream in) throws IOException
	{
		try
		{
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			// The loop stops when read returns -1 at the end of the stream. The bytes are decoded
			// only after all of them are gathered, so a UTF-8 character split across two buffers
			// stays whole.
			for (int n; (n = in.read(buffer)) > 0; )
				out.write(buffer, 0, n);
			return out.toString("UTF-8");
		}
		finally
		{
			in.close();
		}
	}

	/** Fills every @JsonField of a new instance (superclass fields too) from the keys present. */
	@SuppressWarnings("unchecked")
	public static <T> T deserialize(Class<T> c, JSONObject json) throws Exception
	{
		// The class needs a no-argument constructor, which may have any visibility.
		java.lang.reflect.Constructor<T> constructor = c.getDeclaredConstructor();
		constructor.setAccessible(true);
		T value = constructor.newInstance();
		// The loop walks from c up through each superclass, so inherited @JsonField fields are
		// filled too.
		for (Class<?> current = c; current != null; current = current.getSuperclass())
		{
			for (Field f : current.getDeclaredFields())
			{
				JsonField ann = f.getAnnotation(JsonField.class);
				// A missing or JSON-null key leaves the field at its constructor value.
				if (ann == null || !json.has(ann.name()) || json.isNull(ann.name()))
					continue;
				f.setAccessible(true);
				Object v = json.get(ann.name());
				// Conversion follows the field type. An enum needs the exact constant name. A
				// String field gets toString, so 5 becomes "5". Numeric fields narrow through
				// Number, so 3.7 into an int gives 3. Any other type gets the raw JSON value.
				Class<?> type = f.getType();
				if (List.class.isAssignableFrom(type))
				{
					// If the value is not an array, this cast throws ClassCastException, which
					// getObject wraps.
					JSONArray array = (JSONArray) v;
					// Each element must be a JSON object and becomes an instance of listClass;
					// with the default Object.class, each element becomes a bare Object.
					List<Object> list = new ArrayList<>();
					for (int i = 0; i < array.length(); i++)
						list.add(deserialize(ann.listClass(), array.getJSONObject(i)));
					f.set(value, list);
				}
				else if (type.isEnum())
					f.set(value, Enum.valueOf((Class<Enum>) type, v.toString()));
				else if (type == String.class)
					f.set(value, v.toString());
				else if (type == Integer.class || type == Integer.TYPE)
					f.set(value, ((Number) v).intValue());
				else if (type == Long.class || type == Long.TYPE)
					f.set(value, ((Number) v).longValue());
				else if (type == Float.class || type == Float.TYPE)
					f.set(value, ((Number) v).floatValue());
				else if (type == Double.class || type == Double.TYPE)
					f.set(value, ((Number) v).doubleValue());
				else
					f.set(value, v);
			}
		}
		return value;
	}
}
