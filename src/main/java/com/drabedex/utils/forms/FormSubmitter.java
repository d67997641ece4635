/*
 * Collects form fields and posts them URL-encoded over HTTP from a background AsyncTask,
 * optionally showing a blocking progress dialog meanwhile. Callers add fields with addField, then
 * create the inner SubmitTask through a FormSubmitter instance and execute it with the target
 * address as its first argument. The task reads showProgress and the field list from its enclosing
 * submitter while it runs.
 */
package com.drabedex.utils.forms;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.drabedex.utils.poll.PollResources;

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

public final class FormSubmitter {

    public FormSubmitter(String url_) {
        url = url_;
        entries = new ArrayList<FormEntry>();
    }

    public boolean showProgress = true;
    public FormListener listener;
    public String url;

    /**
     * Kept in insertion order; duplicate keys are all sent.
     */
    private ArrayList<FormEntry> entries;

    public final void addField(String key, String value) {
        entries.add(new FormEntry(key, value));
    }

    /**
     * Builds entry.KEY=VALUE pairs joined by &, encoding only the values, e.g. fields (7, "a b")
     * and (9, "c") give "entry.7=a+b&entry.9=c"; with no fields the result is an empty string.
     */
    final String encodeFields() {
        boolean any = false;
        StringBuilder result = new StringBuilder();
        for (FormEntry x : entries) {
            any = true;
            result.append("entry.");
            result.append(x.key);
            result.append("=");
            try {
                result.append(URLEncoder.encode(x.value, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                result.append(URLEncoder.encode(x.value));
            }
            result.append("&");
        }
        // Drops the trailing & left by the last pair.
        if (any)
            result.deleteCharAt(result.length() - 1);

        return result.toString();
    }

    /**
     * Non-static inner class, so it is created as submitter.new SubmitTask(context).
     */
    public final class SubmitTask extends AsyncTask<String, Void, String> {
        Context context;
        int errorCode;
        ProgressDialog progressDialog;

        public SubmitTask(Context innerContext) {
            context = innerContext;
        }

        /**
         * Sends the encoded fields to urls[0] with 5-second connect and read timeouts and returns
         * the body lines joined without separators; it returns "" on a non-200 status or any
         * exception, setting errorCode to 2 on a socket timeout and 3 otherwise.
         */
        private String post(String... urls) {
            String address        = urls[0];
            String response       = "";
            HttpURLConnection urlConnection = null;

            try {
                URL url = new URL(address);
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setReadTimeout(5000);
                urlConnection.setConnectTimeout(5000);
                urlConnection.setRequestMethod("POST");
                urlConnection.setDoInput(true);
                urlConnection.setDoOutput(true);

                OutputStream os = urlConnection.getOutputStream();
                BufferedWriter writer = new BufferedWriter(
                        new OutputStreamWriter(os, "UTF-8"));
                writer.write(encodeFields());
                writer.flush();
                writer.close();
                os.close();

                int responseCode = urlConnection.getResponseCode();

                if (responseCode == HttpURLConnection.HTTP_OK)
                {
                    String line;
                    // Reads with the platform default charset, while the request body above is
                    // written as UTF-8.
                    BufferedReader br = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                    while ((line = br.readLine()) != null) {
                        response += line;
                    }
                }
                else
                    response = "";
            } catch (SocketTimeoutException s) {
                errorCode = 2;
                s.printStackTrace();
            } catch (Exception e) {
                errorCode = 3;
                e.printStackTrace();
            }finally {
                if(urlConnection != null)
                    urlConnection.disconnect();
            }
            return response;
        }

        @Override
        protected final String doInBackground(String... urls) {
            return post(urls);
        }

        @Override
        protected final void onPreExecute() {
            super.onPreExecute();
            // The dialog is not cancelable, so it stays until onPostExecute dismisses it.
            if (showProgress) {
                progressDialog = new ProgressDialog(context);
                progressDialog.setMessage(context.getString(PollResources.StringIds.cxPoll_SendingPoll));
                progressDialog.setIndeterminate(true);
                progressDialog.setCancelable(false);
                progressDialog.show();
            }
        }

        @Override
        protected final void onPostExecute(String res) {
            super.onPostExecute(res);
            if (showProgress) {
                // The null check covers showProgress being switched on after onPreExecute ran
                // without it.
                if (progressDialog != null)
                    progressDialog.dismiss();
            }
        }
    }
}
