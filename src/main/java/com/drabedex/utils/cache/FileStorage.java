package com.drabedex.utils.cache;

import com.drabedex.utils.system.android.FileUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;

/**
 * Reads and writes text in the "Unicode" charset, which Java maps to UTF-16 with a byte-order
 * mark, optionally Deflate-compressed.
 */
public final class FileStorage {

    /**
     * Чтение текста из файла
     * @param file файл
     * @param compressed нужно ли разжимать при помощи Deflate файл
     * @return текст файла
     */
    public static String readText(File file, boolean compressed) {
        // Returns null for a missing file or on an IO error.
        if (!file.exists()) return null;
        BufferedReader reader = null;
        try {
            StringBuilder builder = new StringBuilder();
            reader = compressed
                    ? new BufferedReader(new InputStreamReader(new InflaterInputStream(new FileInputStream(file)), Charset.forName("Unicode")))
                    : new BufferedReader(new InputStreamReader(new FileInputStream(file), Charset.forName("Unicode")));
            String tmp;
            // readLine strips line breaks, so multi-line text comes back joined into one line.
            while ((tmp = reader.readLine()) != null)
                builder.append(tmp);
            return builder.toString();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            FileUtils.closeQuietly(reader);
        }
    }

    /**
     * Запись текста в файл
     * @param value текст
     * @param file файл в который нужно написать
     * @param compress нужно ли сжимать при помощи Deflate файл
     * @return в случае успеха - true
     */
    public static boolean writeText(String value, File file, boolean compress) {
        // Creates or truncates the file. Returns true once the value is written without an
        // IOException, otherwise false.
        boolean success = false;
        BufferedWriter writer = null;
        try {
            writer = compress
                    ? new BufferedWriter(new OutputStreamWriter(new DeflaterOutputStream(new FileOutputStream(file)), Charset.forName("Unicode")))
                    : new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file), Charset.forName("Unicode"))
            );
            writer.write(value);
            writer.close();
            success = true;
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            FileUtils.closeQuietly(writer);
        }
        return success;
    }
}
