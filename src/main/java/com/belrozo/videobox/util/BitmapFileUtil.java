package com.belrozo.videobox.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Checks on image files, and saving bitmaps as them.
 */
public final class BitmapFileUtil {

    private BitmapFileUtil() {
    }

    /**
     * True when the file exists and its header decodes as an image.
     */
    public static boolean isImageFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Reads only the header to get the size, so no pixel memory is allocated.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // A missing or non-image file leaves the sizes at zero or below and fails this check.
        return options.outWidth > 0 && options.outHeight > 0;
    }

    /**
     * Writes the bitmap to the path as a JPEG of the quality (0-100); false when it can't be written.
     */
    public static boolean saveToFile(Bitmap bitmap, String path, int quality) {
        try (FileOutputStream out = new FileOutputStream(path)) {
            // compress returns false when the bitmap can't be encoded, but the file may already
            // have been created.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean fileExists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).isFile();
    }

    /**
     * The shared pictures folder, made when missing; null when it can't be made.
     */
    public static File getSaveDir() {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // isDirectory runs first, so mkdirs runs only when the folder is missing.
        return dir != null && (dir.isDirectory() || dir.mkdirs()) ? dir : null;
    }

    /**
     * The MIME type of the path's extension, or null when it is not known.
     */
    public static String getMimeType(String path) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(path);
        return TextUtils.isEmpty(extension) ? null
                : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
    }
}
