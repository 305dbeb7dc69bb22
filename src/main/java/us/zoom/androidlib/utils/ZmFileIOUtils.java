/*
 * Streams a local file into a content-resolver address, such as one returned by the media store.
 */
package us.zoom.androidlib.utils;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copying files.
 */
public final class ZmFileIOUtils {

    private ZmFileIOUtils() {
    }

    /** Writes the file's bytes to the content address; false when either side fails. */
    public static boolean copyFileToUri(Context context, File file, Uri uri) {
        // Both streams are closed on every return, including the early false.
        try (InputStream in = new FileInputStream(file);
             OutputStream out = context.getContentResolver().openOutputStream(uri)) {
            if (out == null) {
                return false;
            }
            byte[] buffer = new byte[8192];
            int read;
            // Copies in 8192-byte chunks: a 20000-byte file takes reads of 8192, 8192 and 3616
            // bytes before -1 ends the loop.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
