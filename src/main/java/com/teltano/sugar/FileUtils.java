/*
 * Stream-copy helpers. An asset is extracted once into the app's private files directory and
 * reused after that, files are copied byte for byte, and errors on close are swallowed.
 */
package com.teltano.sugar;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {
    public static File getAssetFile(Context context, String assetName) {
        // Slashes become underscores so a nested asset path maps to a flat file name, e.g.
        // "img/a.jpg" is cached as "img_a.jpg".
        File output = context.getFileStreamPath(assetName.replace('/', '_'));
        // An existing cached file is returned as is, with no check that it still matches the
        // asset.
        if (!output.exists()) {
            AssetManager assets = context.getAssets();
            InputStream in = null;
            FileOutputStream out = null;

            try {
                in = assets.open(assetName);
                out = new FileOutputStream(output);

                copyStream(in, out);
            } catch (IOException e) {
                e.printStackTrace();
                // A partial copy would be reused as is by the next call.
                output.delete();
                return null;
            } finally {
                closeQuietly(in);
                closeQuietly(out);
            }
        }
        return output;
    }

    /**
     * Copy errors propagate to the caller, and both streams are still closed.
     */
    public static void copyFile(File from, File to) throws IOException {
        InputStream in = null;
        OutputStream out = null;

        try {
            in = new FileInputStream(from);
            out = new FileOutputStream(to);

            copyStream(in, out);
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    public static void copyStream(InputStream from, OutputStream to) throws IOException {
        byte[] buffer = new byte[4096];
        int len;
        // Copies in 4096-byte chunks until read reports end of stream (-1); the target is neither
        // flushed nor closed here.
        while ((len = from.read(buffer)) > 0) {
            to.write(buffer, 0, len);
        }
    }

    /**
     * Accepts null and discards any IOException thrown by close.
     */
    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException ignored) {
        }
    }
}
