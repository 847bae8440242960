/*
 * An audio item of media junk, with its duration.
 */
package com.lenovo.tablet.cleaner.library.model;

public class AudioJunkInfo extends MediaJunkInfo {
    public long duration;

    public AudioJunkInfo() {
        // Passes type code 5 to MediaJunkInfo.
        super(5);
    }
}
