package com.lenovo.tablet.cleaner.library.model;

/**
 * One item found by a scan. Each subclass fixes its type code (1 cache, 2 APK, 3 image, 4 video,
 * 5 audio, 6 thumbnails), since the scanners never set it. Equality is identity: the same
 * instances move between the manager lists and the screens.
 */
public class JunkInfo implements Comparable<JunkInfo> {
    public int type;
    public long size;
    public boolean selected;
    public String path;

    protected JunkInfo(int type) {
        this.type = type;
    }

    /**
     * Natural order is by size, smaller entries first.
     */
    @Override
    public int compareTo(JunkInfo other) {
        return Long.compare(size, other.size);
    }
}
