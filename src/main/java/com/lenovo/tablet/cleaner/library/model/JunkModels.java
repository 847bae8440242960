package com.lenovo.tablet.cleaner.library.model;

/**
 * Events posted on the application's event bus while junk is cleaned.
 */
public final class JunkModels {

    public static final class CleanStartedEvent {
    }

    public static final class CleanFinishedEvent {
    }

    /**
     * One item was cleaned.
     */
    public static final class JunkInfoHolder {
        private final JunkInfo junkInfo;

        public JunkInfoHolder(JunkInfo junkInfo) {
            this.junkInfo = junkInfo;
        }

        public JunkInfo getJunkInfo() {
            return junkInfo;
        }
    }
}
