package com.lenovo.tablet.autostartmaster.library.util;

import android.net.Uri;

public final class AutoStartUris {

    /**
     * Content URI of the blocked-start table served by the master provider.
     */
    public static final Uri uri = Uri.parse("content://com.lenovo.tablet.masterprovider/AutoStartProhibit");

}
