/*
 * Serves five MediaStore-style tables from an SQLite file through the URIs it matches; a URI that
 * ends in a row id matches none and throws here, while the device's MediaStore serves single
 * items.
 */
package com.external.media;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * Stands for the device's MediaStore provider (authority "media", another app on a device): the
 * external volume's image, video and audio tables and the image and video thumbnail tables, kept
 * in SQLite with the columns the junk scanners read and the cleaners delete by.
 */
public class MediaStoreProvider extends ContentProvider {
    private static final String[] TABLES = {
            "images", "video", "audio", "images_thumbnails", "video_thumbnails"};
    private static final String MEDIA_COLUMNS = "(_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT,"
            + " _display_name TEXT, _size INTEGER, duration INTEGER, date_modified INTEGER,"
            + " album_id INTEGER)";
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        MATCHER.addURI("media", "external/images/media", 0);
        MATCHER.addURI("media", "external/video/media", 1);
        MATCHER.addURI("media", "external/audio/media", 2);
        MATCHER.addURI("media", "external/images/thumbnails", 3);
        MATCHER.addURI("media", "external/video/thumbnails", 4);
    }

    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        helper = new MediaDatabase(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        return helper.getReadableDatabase().query(table(uri), projection, selection, selectionArgs,
                null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = helper.getWritableDatabase().insert(table(uri), null, values);
        return id < 0 ? null : ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return helper.getWritableDatabase().delete(table(uri), selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return helper.getWritableDatabase().update(table(uri), values, selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        // Every URI gets a null type here, where MediaStore reports a MIME type for its media
        // URIs.
        return null;
    }

    private static String table(Uri uri) {
        int match = MATCHER.match(uri);
        if (match < 0) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return TABLES[match];
    }

    private static final class MediaDatabase extends SQLiteOpenHelper {
        MediaDatabase(Context context) {
            super(context, "media_store.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            for (int i = 0; i < 3; i++) {
                db.execSQL("CREATE TABLE " + TABLES[i] + " " + MEDIA_COLUMNS);
            }
            db.execSQL("CREATE TABLE images_thumbnails (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + " _data TEXT, image_id INTEGER)");
            db.execSQL("CREATE TABLE video_thumbnails (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + " _data TEXT, video_id INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
