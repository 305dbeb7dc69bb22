/*
 * Copies an image attachment of a PBX message session into the device gallery and reports the
 * outcome through Callback2. The session, file and path are resolved on the calling thread, and
 * any miss there calls onResult(false) at once without onStart. Otherwise onStart runs and a new
 * thread performs the copy. On Android Q and later the thread inserts a MediaStore entry and
 * copies into it. Older versions copy into BitmapFileUtil's save directory and register the result
 * with the gallery.
 */
package com.belrozo.videobox.view.sip.sms.util;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.sip.server.IPBXFile;
import com.belrozo.videobox.sip.server.IPBXMessageDataAPI;
import com.belrozo.videobox.sip.server.IPBXMessageSession;
import com.belrozo.videobox.sip.server.PBXMessageManager;
import com.belrozo.videobox.util.BitmapFileUtil;
import com.belrozo.videobox.util.StringUtil;
import com.belrozo.videobox.view.sip.sms.SmsFileItem;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmFileIOUtils;
import us.zoom.androidlib.utils.ZmFileUtils;
import us.zoom.androidlib.utils.ZmMimeTypeUtils;
import us.zoom.androidlib.utils.ZmOsUtils;
import us.zoom.androidlib.utils.ZmStringUtils;

public class ImageSaver {

    private static final String TAG = ImageSaver.class.getSimpleName();

    /**
     * forOriginal false always uses the local path, even if that file is absent. forOriginal true
     * prefers the local file when it is downloaded and present, and otherwise uses the preview.
     */
    public static void saveFileToGallery(@Nullable final Context context, @Nullable String sessionId,
            @Nullable String fileId, final boolean forOriginal, @NonNull final Callback2 callback) {
        if (context == null || ZmStringUtils.isEmptyOrNull(sessionId) || ZmStringUtils.isEmptyOrNull(fileId)) {
            callback.onResult(false);
            return;
        }

        PBXMessageManager.getInstance();
        final IPBXMessageDataAPI messageAPI = PBXMessageManager.getMessageDataAPI();
        if (messageAPI == null) {
            callback.onResult(false);
            return;
        }

        final IPBXMessageSession session = messageAPI.getSessionById(sessionId);
        if (session == null) {
            callback.onResult(false);
            return;
        }

        final IPBXFile pbxFile = session.getFileById(fileId);
        if (pbxFile == null) {
            callback.onResult(false);
            return;
        }
        SmsFileItem fileItem = SmsFileItem.fromPBXFile(pbxFile);
        if (fileItem == null || !StringUtil.isImage(fileItem.getFileType())) {
            callback.onResult(false);
            return;
        }
        // For example, forOriginal true with the file marked downloaded but its local file deleted
        // resolves to the preview path.
        final String filePath;
        if (!forOriginal) {
            filePath = fileItem.getLocalPath();
        } else if (fileItem.isFileDownloaded()) {
            if (BitmapFileUtil.fileExists(fileItem.getLocalPath())) {
                filePath = fileItem.getLocalPath();
            } else {
                filePath = fileItem.getPreviewPath();
            }
        } else {
            filePath = fileItem.getPreviewPath();
        }

        // The thread is only built here; it starts after onStart below.
        Thread thread = new Thread("SaveImage") {
            @Override
            public void run() {
                // Existence is checked on the background thread, so a missing local or preview
                // file reports false from that thread.
                if (!BitmapFileUtil.fileExists(filePath)) {
                    notifyResult(false);
                    return;
                }

                File file = new File(filePath);

                if (ZmOsUtils.isAtLeastQ()) {
                    Context appCtx = VideoBoxApplication.getGlobalContext();
                    // Returns without calling onResult when no app context is available.
                    if (appCtx == null) {
                        return;
                    }

                    // A null uri, or a failed copy into it, falls through to the final
                    // notifyResult(false).
                    Uri uri = ZmFileUtils.insertFileIntoMediaStore(appCtx, file);
                    if (uri != null) {
                        if (ZmFileIOUtils.copyFileToUri(appCtx, file, uri)) {
                            notifyResult(true);
                            return;
                        }
                        ZMLog.d(TAG, "saveToGallery, copyFileToUri failure");
                    }

                } else {
                    File dir = BitmapFileUtil.getSaveDir();
                    if (dir == null) {
                        notifyResult(false);
                        return;
                    }
                    // The destination keeps the source file's name. An existing non-empty file of
                    // that name counts as success without copying, so saving the same image twice
                    // reports true the second time.
                    String destPath = dir.getPath() + File.separator + file.getName();
                    File destFile = new File(destPath);
                    if (destFile.exists() && destFile.length() > 0) {
                        notifyResult(true);
                        return;
                    }

                    // try-with-resources closes both channels and streams in reverse order, on
                    // success and on exception alike.
                    try (
                            FileInputStream inputStream = new FileInputStream(file);
                            FileChannel source = inputStream.getChannel();
                            FileOutputStream outputStream = new FileOutputStream(destFile);
                            FileChannel destination = outputStream.getChannel()
                    ) {
                        // transferFrom returns the bytes copied, so an empty source gives 0 and is
                        // reported as failure.
                        long result = destination.transferFrom(source, 0, source.size());
                        if (result > 0) {
                            // The gallery is registered with the caller's context, not the
                            // application context used on Q and later.
                            ZmMimeTypeUtils.addImageToGallery(context, destFile, BitmapFileUtil.getMimeType(destPath));
                            notifyResult(true);
                            return;
                        }
                    } catch (Exception e) {
                        ZMLog.d(TAG, "saveToGallery, copyFileToUri failure");
                    }
                }
                notifyResult(false);
            }

            private void notifyResult(boolean result) {
                callback.onResult(result);
            }
        };

        // Calling onStart before start guarantees it precedes any onResult the thread delivers.
        callback.onStart();
        thread.start();
    }

    /**
     * Each call that passes validation gets onStart on the calling thread and later one onResult
     * from the worker thread, except when no app context is available on Q and later, which ends
     * without onResult. Each early validation failure calls only onResult.
     */
    public interface Callback2 {
        void onStart();
        void onResult(boolean result);
    }
}
