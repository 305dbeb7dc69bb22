// Stand-in for the phone system's message store: a file sent in an SMS, holding what a caller sets.
package com.belrozo.videobox.sip.server;

public class IPBXFile {
    /** The MIME type, e.g. "image/png". */
    public String fileType;
    public String localPath, previewPath;
    public boolean fileDownloaded;

    public String getFileType() { return fileType; }
    public String getLocalPath() { return localPath; }
    public String getPreviewPath() { return previewPath; }
    public boolean isFileDownloaded() { return fileDownloaded; }
}
