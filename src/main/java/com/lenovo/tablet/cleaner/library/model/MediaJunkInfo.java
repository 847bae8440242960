package com.lenovo.tablet.cleaner.library.model;

/**
 * A video, audio or thumbnail item: filePath holds the full file path, coverUri the cover URI and
 * dateAdded the time in milliseconds.
 */
public class MediaJunkInfo extends JunkInfo {
    public String filePath;
    public String coverUri;
    public String thumbnailPath;
    public long dateAdded;

    protected MediaJunkInfo(int type) {
        super(type);
    }
}
