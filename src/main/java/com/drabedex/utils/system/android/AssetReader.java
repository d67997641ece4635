/*
 * Reads a whole text asset with the platform default charset and returns its contents as a
 * CharSequence.
 */
package com.drabedex.utils.system.android;

import android.content.Context;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public final class AssetReader {
    public static CharSequence readAsset(final String fileName, Context context) {
        BufferedReader br = null;

        try {
            InputStream is = context.getAssets().open(fileName);
            br = new BufferedReader(new InputStreamReader(is));
            StringBuilder stringBuilder = new StringBuilder();
            String data;
            while ((data = br.readLine()) != null) {
                // Each line gets a trailing newline, so "a\nb" and "a\nb\n" both come back as
                // "a\nb\n", and an empty asset yields an empty builder.
                stringBuilder.append(data).append('\n');
            }
            return stringBuilder;
        } catch (IOException e) {
            // A missing asset or a read failure gives an empty string instead of an exception.
            return "";
        } finally {
            closeQuietly(br);
        }
    }

    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
