/*
 * Exercises the content provider behind the authority in BASE through the application's
 * ContentResolver, over its AutoStart, AutoStartProhibit, MemWhiteList and AssociateStart tables.
 * The first test follows rows through insert, bulk insert, query, update and delete, using both
 * table URIs and row URIs, and checks that one table's rows never show up in another. The second
 * runs a mixed batch whose operations must apply in the order given. The third checks the MIME
 * types for table and row URIs, and that an unmatched path is refused with an
 * IllegalArgumentException.
 */
package com.lenovo.tablet.masterprovider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MasterProviderTest {
    private static final String BASE = "content://com.lenovo.tablet.masterprovider/";
    /**
     * Every call goes through the application's resolver, so the provider is reached by authority,
     * just as a client would reach it.
     */
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    private static ContentValues app(String pkg, int canAutoStart) {
        ContentValues values = new ContentValues();
        values.put("userID", 0);
        values.put("pkgName", pkg);
        values.put("canAutoStart", canAutoStart);
        return values;
    }

    /**
     * With a null where and no args, this counts the whole URI. The cursor is closed before the
     * count is returned.
     */
    private int count(Uri uri, String where, String... args) {
        try (Cursor c = resolver.query(uri, null, where, args, null)) {
            return c.getCount();
        }
    }

    @Test
    public void insertQueryUpdateDeleteByTableAndById() {
        Uri table = Uri.parse(BASE + "AutoStart");
        // The returned row URI is kept: later steps use it to query, update and delete only a.one.
        Uri row = resolver.insert(table, app("a.one", 1));
        // After this the table holds 4 rows: a.one plus these 3. Two have canAutoStart 0 and two
        // have 1.
        assertEquals(3, resolver.bulkInsert(table, new ContentValues[]{
                app("a.two", 0), app("a.three", 0), app("a.four", 1)}));

        assertEquals(4, count(table, null));
        // The limit query parameter caps the rows returned, here 2 of the 4.
        assertEquals(2, count(table.buildUpon().appendQueryParameter("limit", "2").build(), null));
        try (Cursor c = resolver.query(row, new String[]{"pkgName"}, null, null, null)) {
            c.moveToFirst();
            assertEquals("a.one", c.getString(0));
        }

        // A row URI only touches its own row, whatever the where clause matches.
        ContentValues off = new ContentValues();
        off.put("canAutoStart", 0);
        // The where clause would match a.one and a.four, but the row URI limits the update to
        // a.one alone, so 1 row changes.
        assertEquals(1, resolver.update(row, off, "canAutoStart=?", new String[]{"1"}));
        // Only a.four still has canAutoStart 1, because a.one was just turned off.
        assertEquals(1, count(table, "canAutoStart=?", "1"));
        // a.one, a.two and a.three now have 0, so 3 rows go.
        assertEquals(3, resolver.delete(table, "canAutoStart=?", new String[]{"0"}));
        // a.one was removed by the previous delete, so its row URI now matches nothing.
        assertEquals(0, resolver.delete(row, null, null));
        assertEquals(1, count(table, null));

        // The tables stay apart.
        ContentValues white = new ContentValues();
        white.put("userID", 0);
        white.put("pkgName", "a.one");
        Uri whiteRow = resolver.insert(Uri.parse(BASE + "MemWhiteList"), white);
        assertEquals(1, count(Uri.parse(BASE + "MemWhiteList"), null));
        // AssociateStart was never written in this test, so its count stays 0 even though
        // MemWhiteList gained a row.
        assertEquals(0, count(Uri.parse(BASE + "AssociateStart"), null));
        assertEquals(1, resolver.delete(whiteRow, null, null));
    }

    @Test
    public void applyBatchRunsEveryOperation() throws Exception {
        Uri table = Uri.parse(BASE + "AutoStartProhibit");
        ArrayList<ContentProviderOperation> ops = new ArrayList<>();
        ops.add(ContentProviderOperation.newInsert(table)
                .withValue("pkgName", "a.one").withValue("prohibitTime", 5L).withValue("actionType", 1).build());
        ops.add(ContentProviderOperation.newInsert(table)
                .withValue("pkgName", "a.two").withValue("prohibitTime", 6L).withValue("actionType", 2).build());
        ops.add(ContentProviderOperation.newDelete(table).withSelection("pkgName=?", new String[]{"a.one"}).build());
        // applyBatch gives one result per operation. The delete runs after both inserts, so it
        // finds a.one.
        assertEquals(3, resolver.applyBatch("com.lenovo.tablet.masterprovider", ops).length);
        // Only a.two is left, with the actionType it was inserted with.
        try (Cursor c = resolver.query(table, new String[]{"pkgName", "actionType"}, null, null, null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals("a.two", c.getString(0));
            assertEquals(2, c.getInt(1));
        }
    }

    @Test
    public void typesAndUnknownUris() {
        // A table URI reports the dir type, and a URI with an appended id reports the item type
        // under the same subtype.
        assertEquals("vnd.android.cursor.dir/vnd.com.lenovo.package",
                resolver.getType(Uri.parse(BASE + "AssociateStart")));
        assertEquals("vnd.android.cursor.item/vnd.com.lenovo.package",
                resolver.getType(ContentUris.withAppendedId(Uri.parse(BASE + "MemWhiteList"), 3)));
        Uri unknown = Uri.parse(BASE + "Nothing");
        for (Runnable call : new Runnable[]{
                () -> resolver.insert(unknown, new ContentValues()),
                () -> resolver.query(unknown, null, null, null, null),
                () -> resolver.delete(unknown, null, null)}) {
            try {
                call.run();
                // This AssertionError is not an IllegalArgumentException, so the catch below lets
                // it through: any call that accepts the unknown URI fails the test.
                throw new AssertionError("accepted " + unknown);
            } catch (IllegalArgumentException expected) {
                assertNotNull(expected.getMessage());
            }
        }
    }
}
