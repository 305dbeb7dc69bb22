/*
 * Holds a snapshot of an SMS attachment's type, local and preview paths and download state, filled
 * only through fromPBXFile.
 */
package com.belrozo.videobox.view.sip.sms;

import androidx.annotation.Nullable;

import com.belrozo.videobox.sip.server.IPBXFile;

/**
 * A file sent in an SMS, as the message views show it.
 */
public class SmsFileItem {
    private String fileType;
    private String localPath;
    private String previewPath;
    private boolean fileDownloaded;

    @Nullable
    public static SmsFileItem fromPBXFile(@Nullable IPBXFile file) {
        // A null file gives a null item, so callers must check the result.
        if (file == null) {
            return null;
        }
        SmsFileItem item = new SmsFileItem();
        // Each value is read once here; later changes to the source file are not seen by this
        // item.
        item.fileType = file.getFileType();
        item.localPath = file.getLocalPath();
        item.previewPath = file.getPreviewPath();
        item.fileDownloaded = file.isFileDownloaded();
        return item;
    }

    /** The MIME type, e.g. "image/png". */
    public String getFileType() {
        return fileType;
    }

    public String getLocalPath() {
        return localPath;
    }

    public String getPreviewPath() {
        return previewPath;
    }

    public boolean isFileDownloaded() {
        return fileDownloaded;
    }
}
