package com.external.sdk;

/**
 * Stand-in for an outside SDK that can't be had here: TabletMasterApplication only takes its
 * singleton and never calls it.
 */
public enum SdkManager {
    INSTANCE
}
