/*
 * Posts a poll's entries as a URL-encoded form and reports the outcome to a callback. SendTask
 * runs the request on a background thread, can show a blocking progress dialog, and hands the
 * callback a status code and the response body on the main thread. encodeEntries builds the body
 * from the entries in list order.
 */
package poll;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import app.survey.LocaleTag;
import loader.UrlSource;

public final class PollSubmission
{
	public String               url;
	public ArrayList<PollEntry> entries;

	public PollSubmission( String url )
	{
		this.url = url;
		entries = new ArrayList<PollEntry>();
	}
	
	public boolean        showProgress = true;
	public PollCallback   listener;
	// false while a submission is under way
	public boolean        finished = true;
	
	public final class SendTask extends AsyncTask<String, Void, String>
	{
		public Context        context;
		public ProgressDialog progressDialog;
		// 0 = ok, 2 = timeout, 3 = other error
		public int            statusCode;

		public SendTask( Context _context )
		{
			context = _context;
		}
		
		@Override
		public final void onPreExecute()
		{
			super.onPreExecute();

			if ( showProgress ) 
			{
				progressDialog = new ProgressDialog( context );
				progressDialog.setMessage( context.getString( LocaleTag.cxPoll_SendingPoll ) );
				progressDialog.setIndeterminate( true );
				progressDialog.setCancelable( false );
				progressDialog.show();
			}
		}
	
		@Override
		public final String doInBackground( String... params )
		{
			String       result     = "";
			// params[0] is the endpoint and passes through UrlSource.address before use; the body
			// comes from the enclosing submission's entries, not from params.
			String       theUrl     = params[0];
			HttpURLConnection httpConn = null;
	
			try
			{
				URL url = new URL( UrlSource.address( theUrl ) );
				httpConn = (HttpURLConnection)url.openConnection();
				// Both timeouts are 5 seconds; a timeout while connecting or reading lands in the
				// SocketTimeoutException branch and sets status 2.
				httpConn.setReadTimeout( 5000 );
				httpConn.setConnectTimeout( 5000 );
				httpConn.setRequestMethod( "POST" );
				httpConn.setDoInput( true );
				httpConn.setDoOutput( true );
	
				OutputStream outputStream = httpConn.getOutputStream();
				BufferedWriter writer = new BufferedWriter( new OutputStreamWriter( outputStream, "UTF-8" ) );
				writer.write( encodeEntries( PollSubmission.this ) );
				writer.flush();
				writer.close();
				outputStream.close();
	
				// Only a 200 response is read, and its lines are joined with no separator. Any
				// other code sets status 3 and leaves result empty.
				if ( httpConn.getResponseCode() == 200 )
				{
					BufferedReader reader = new BufferedReader( new InputStreamReader( httpConn.getInputStream() ) );
					String         next   = null;
					while ( ( next = reader.readLine() ) != null )
					{
						result += next;
					}
				}
				else
				{
					statusCode = 3;
				}
			}
			catch ( SocketTimeoutException e )
			{

				statusCode = 2;
				e.printStackTrace();
			}
			catch ( Exception e )
			{
				statusCode = 3;
				e.printStackTrace();
			}
			finally
			{
				// The connection is released whether the send succeeded, timed out or failed.
				if ( httpConn != null )
					httpConn.disconnect();
			}
	
			return result;
		}
	
		@Override
		public final void onPostExecute( String result )
		{
			super.onPostExecute( result );
	
			// This runs on the main thread after doInBackground. On any nonzero status the
			// callback gets an empty body; otherwise it gets status 0 and the joined response.
			finished = true;
			if ( showProgress )
			{
				Dialog dialog = progressDialog;
				if ( dialog != null )
					dialog.dismiss();
			}

			if ( listener != null )
			{
				if ( statusCode != 0 )
				{
					listener.sendPollResponse( statusCode, "" );
				}
				else
				{
					listener.sendPollResponse( 0, result );
				}
			}
		}
	}

	public static String encodeEntries( PollSubmission form )
	{
		// Example: entries (a, "x y") and (b, "1") give "entry.a=x+y&entry.b=1". Values are
		// encoded as UTF-8 with spaces as plus signs, keys are appended as they are, and an empty
		// list gives an empty string.
		boolean       ampersand = false;
		StringBuilder encoded   = new StringBuilder();
	
		for ( PollEntry entry : form.entries )
		{
			ampersand = true;
			encoded.append( "entry." );
			encoded.append( entry.key );
			encoded.append( "=" );
			try
			{
				encoded.append( URLEncoder.encode( entry.value, "UTF-8" ) );
			}
			catch ( UnsupportedEncodingException e )
			{
				// Java requires every platform to support UTF-8, so this fallback, which uses the
				// default encoding, does not run in practice.
				encoded.append( URLEncoder.encode( entry.value ) );
			}
	
			encoded.append( "&" );
		}
		
		// drop the trailing separator
		if ( ampersand )
			encoded.deleteCharAt( encoded.length() - 1 );
	
		return encoded.toString();
	}
}
