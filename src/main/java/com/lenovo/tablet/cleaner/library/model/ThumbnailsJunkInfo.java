package com.lenovo.tablet.cleaner.library.model;

public class ThumbnailsJunkInfo extends MediaJunkInfo {
    /**
     * Where the thumbnail comes from: 1 the image table, 2 the video table, 3 a .thumbdata file.
     */
    public int thumbnailType;

    public ThumbnailsJunkInfo() {
        super(6);
    }
}
