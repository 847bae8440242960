package com.lenovo.tablet.cleaner.library.model;

/**
 * An image row of MediaStore; dataPath is the full file path.
 */
public class ImageJunkInfo extends JunkInfo {
    public String displayName;
    public String dataPath;
    public int mediaId;
    public String contentUri;
    public String fileUri;

    public ImageJunkInfo() {
        super(3);
    }
}
