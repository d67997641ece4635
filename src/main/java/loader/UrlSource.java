package loader;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Where a LoadTask reads from: an http(s) URL, or else a path in the app's assets. The system property
 * "a6w.server" (scheme://host:port), when set, replaces the scheme and host of every URL, so that a test or a
 * try reads the same paths from a server on this machine.
 */
public final class UrlSource
{
    public final String url;
    /** For a download shown to the user: a progress dialog with this title. */
    public boolean showProgress;
    public String title;

    public UrlSource(String url)
    {
        this.url = url;
    }

    /**
     * The address to fetch: the URL, on the "a6w.server" setting's server when that is set. A URL that the
     * code keeps scrambled (no scheme) becomes a path on that server.
     */
    public static String address(String url)
    {
        String server = System.getProperty("a6w.server");
        if (server != null && !url.contains("//"))
            return server + "/" + url;
        return server == null ? url : server + url.substring(url.indexOf('/', url.indexOf("//") + 2));
    }

    public final InputStream open(Context context) throws IOException
    {
        if (!url.startsWith("http://") && !url.startsWith("https://"))
            return context.getAssets().open(url);
        HttpURLConnection connection = (HttpURLConnection) new URL(address(url)).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        int code = connection.getResponseCode();
        if (code != HttpURLConnection.HTTP_OK)
        {
            connection.disconnect();
            throw new IOException("HTTP " + code + " " + address(url));
        }
        return connection.getInputStream();
    }

    public final String read(Context context) throws IOException
    {
        InputStream input = open(context);
        try
        {
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = input.read(buffer)) > 0; )
                output.write(buffer, 0, n);
            return output.toString("UTF-8");
        }
        finally
        {
            input.close();
        }
    }
}
