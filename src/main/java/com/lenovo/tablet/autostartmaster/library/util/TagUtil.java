package com.lenovo.tablet.autostartmaster.library.util;

public final class TagUtil {

    /**
     * Returns the simple name of the class whose code calls this method, so a static field can
     * take its own class name as a log tag.
     */
    public static String getCallerSimpleName() {
        String className = new Throwable().getStackTrace()[1].getClassName();
        return className.substring(className.lastIndexOf('.') + 1);
    }
}
