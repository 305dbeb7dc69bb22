package us.zoom.androidlib.utils;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import java.io.File;

/**
 * Places files are kept in.
 */
public final class ZmFileUtils {

    private ZmFileUtils() {
    }

    /** The app's external files folder, or its internal one when there is no external storage. */
    public static String getPublicDataPath(Context context) {
        File dir = context.getExternalFilesDir(null);
        // getExternalFilesDir returns null when external storage is unavailable.
        return (dir != null ? dir : context.getFilesDir()).getAbsolutePath();
    }

    /**
     * Adds an entry for the image file to the shared pictures of the media store (Android Q and
     * later) and returns its address to write the file to, or null when the store refuses it.
     */
    public static Uri insertFileIntoMediaStore(Context context, File file) {
        // The extension is taken from the name, e.g. "jpg" for "photo.jpg".
        String extension = MimeTypeMap.getFileExtensionFromUrl(file.getName());
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        // An unknown extension gives a null MIME type.
        values.put(MediaStore.MediaColumns.MIME_TYPE, MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension));
        // RELATIVE_PATH exists only from Android Q, so call this only when ZmOsUtils.isAtLeastQ is
        // true.
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
        // The entry is created empty. The caller writes the bytes, e.g. with
        // ZmFileIOUtils.copyFileToUri.
        return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }
}
