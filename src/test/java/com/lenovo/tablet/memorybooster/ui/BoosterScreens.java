package com.lenovo.tablet.memorybooster.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lenovo.tablet.memorybooster.library.util.WhiteListProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * What the booster screen tests share: waiting for the app's background work, the rows a list
 * shows, and the whitelist as the provider holds it.
 */
final class BoosterScreens {

    /** Runs the main looper until the condition holds; scans, kills and loaders run on threads. */
    static void await(BooleanSupplier done) {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }

    /** The texts of the given views in each shown row, joined by spaces. */
    static List<String> rows(ViewGroup list, int... textIds) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            StringBuilder row = new StringBuilder();
            for (int id : textIds) {
                row.append(row.length() == 0 ? "" : " ")
                        .append(((TextView) list.getChildAt(i).findViewById(id)).getText());
            }
            rows.add(row.toString());
        }
        return rows;
    }

    /** The shown row whose text view holds the given text. */
    static View row(ViewGroup list, int textId, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (text.contentEquals(((TextView) row.findViewById(textId)).getText())) {
                return row;
            }
        }
        throw new AssertionError("no row " + text);
    }

    static void addToWhitelist(Context context, String packageName) {
        ContentValues values = new ContentValues();
        values.put("pkgName", packageName);
        values.put("userID", 0);
        context.getContentResolver().insert(WhiteListProvider.contentUri, values);
    }

    static List<String> whitelist(Context context) {
        List<String> packages = new ArrayList<>();
        try (Cursor c = context.getContentResolver().query(WhiteListProvider.contentUri, null, null, null, null)) {
            while (c.moveToNext()) {
                packages.add(c.getString(c.getColumnIndexOrThrow("pkgName")));
            }
        }
        return packages;
    }
}
