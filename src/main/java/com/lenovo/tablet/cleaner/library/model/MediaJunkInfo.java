package com.lenovo.tablet.cleaner.library.model;

/**
 * A video, audio or thumbnail item: title holds the full file path, artist the cover URI and
 * dateAdded the time in milliseconds.
 */
public class MediaJunkInfo extends JunkInfo {
    public String title;
    public String artist;
    public String thumbnailPath;
    public long dateAdded;

    protected MediaJunkInfo(int type) {
        super(type);
    }
}
