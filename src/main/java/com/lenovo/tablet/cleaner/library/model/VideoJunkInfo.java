/*
 * A scanned video: the shared media fields plus its playing time.
 */
package com.lenovo.tablet.cleaner.library.model;

public class VideoJunkInfo extends MediaJunkInfo {
    /**
     * The duration in milliseconds.
     */
    public long duration;

    public VideoJunkInfo() {
        super(4);
    }
}
