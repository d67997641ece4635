/*
 * Small blocking helpers for a chunked stream copy, whole-file text reading and writing, and a
 * close that prints errors instead of throwing them.
 */
package com.drabedex.utils.system.android;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class FileUtils {
    public static void copyStream(OutputStream out, InputStream inStream) throws IOException {
        // Copies in 1024-byte chunks until read returns -1. Neither stream is flushed or closed
        // here, so the caller owns both.
        byte[] buffer = new byte[1024];
        while (true) {
            int len = inStream.read(buffer);
            if (len == -1) {
                break;
            }
            out.write(buffer, 0, len);
        }
    }

    public static String readFile(File fileName) {
        BufferedReader br = null;
        StringBuilder text;

        try {
            text = new StringBuilder();
            br = new BufferedReader(new FileReader(fileName));

            String line;
            while ((line = br.readLine()) != null) {
                // Lines are joined with no separator, so a file holding "a\nb" reads back as "ab".
                text.append(line);
            }

            return text.toString();
        } catch (IOException e) {
            // Any IOException, including a missing file, makes the method return null.
            e.printStackTrace();
        } finally {
            closeQuietly(br);
        }

        return null;
    }

    public static void writeFile(String text, File file) {
        // Null or empty text is skipped, so an empty string never truncates an existing file.
        // Otherwise FileWriter replaces the whole contents.
        if (!TextUtils.isEmpty(text) && file != null) {
            BufferedWriter bw = null;

            try {
                bw = new BufferedWriter(new FileWriter(file));
                bw.write(text);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Closing flushes the buffered writer, so the text reaches the file only once this
                // runs.
                closeQuietly(bw);
            }
        }
    }

    public static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
