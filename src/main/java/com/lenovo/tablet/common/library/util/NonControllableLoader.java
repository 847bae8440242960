/*
 * Adds each non-empty line of noncontrollablelist.conf, under the system root directory, to the
 * given map with value 0. A missing or unreadable file is printed and only stops further reading.
 */
package com.lenovo.tablet.common.library.util;

import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.HashMap;

public final class NonControllableLoader {

    public static void loadNonControllableList(HashMap<String, Integer> noncontrollableList) {
        try {
            String file_path = Environment.getRootDirectory() + "/etc/noncontrollablelist.conf";
            BufferedReader reader = new BufferedReader(new FileReader(file_path));
            String line;
            while ((line = reader.readLine()) != null) {
                if (!TextUtils.isEmpty(line)) {
                    // Lines are stored as read, without trimming; a repeated line just rewrites
                    // the same key.
                    noncontrollableList.put(line, 0);
                }
            }
            reader.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
