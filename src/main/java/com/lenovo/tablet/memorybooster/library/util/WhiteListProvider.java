/*
 * Holds the content URI of the memory whitelist table, as one shared constant.
 */
package com.lenovo.tablet.memorybooster.library.util;

import android.net.Uri;

public final class WhiteListProvider {

    public static final Uri contentUri = Uri.parse("content://com.lenovo.tablet.masterprovider/MemWhiteList");

}
