/*
 * Exposes four SQLite tables through a content provider, one per path of its authority: AutoStart,
 * AssociateStart, AutoStartProhibit and MemWhiteList. Each path has an odd match code for the
 * whole table and the next even code for one row picked by a trailing numeric id. Every data
 * method switches on that code to choose the table, and update, delete and query also add an _id
 * condition for row codes. onCreate must run first: it builds the lazily opened DatabaseHelper and
 * caches the ContentResolver that insert, update, delete and query use to notify observers.
 * applyBatch wraps the framework's per-operation dispatch in one transaction.
 */
package com.lenovo.tablet.masterprovider;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;

public class MasterProvider extends ContentProvider
{
    /**
     * A URI that matches no pattern gives NO_MATCH, which every switch below sends to its default
     * branch and an IllegalArgumentException.
     */
    private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    /**
     * Codes come in pairs: odd n for a table path and n+1 for the same path plus a numeric id (the
     * # wildcard), so AutoStart/5 matches 2. insert treats an even code as a row URI, so any new
     * path must keep this pairing.
     */
    static
    {
        uriMatcher.addURI("com.lenovo.tablet.masterprovider", "AutoStart", 1);
        uriMatcher.addURI("com.lenovo.tablet.masterprovider", "AutoStart/#", 2);
        uriMatcher.addURI("com.lenovo.tablet.masterprovider", "AssociateStart", 3);
        uriMatcher.addURI("com.lenovo.tablet.masterprovider", "AssociateStart/#", 4);
        uriMatcher.addURI("com.lenovo.tablet.masterprovider", "AutoStartProhibit", 5);
        uriMatcher.addURI("com.lenovo.tablet.masterprovider", "AutoStartProhibit/#", 6);
        uriMatcher.addURI("com.lenovo.tablet.masterprovider", "MemWhiteList", 7);
        uriMatcher.addURI("com.lenovo.tablet.masterprovider", "MemWhiteList/#", 8);
    }

    private final String tag = "MasterProvider";

    /**
     * Both stay null if onCreate fails; the helper opens the database file only when a method
     * first asks for a readable or writable database.
     */
    private DatabaseHelper dbHelper = null;
    private ContentResolver resolver = null;

    /**
     * The framework creates providers through this public no-argument constructor; setup belongs
     * in onCreate, where a Context is available.
     */
    public MasterProvider()
    {

    }

    @Override
    public boolean onCreate()
    {
        Context context = this.getContext();
        resolver = context.getContentResolver();
        // Without a resolver no helper is built and false is returned; the database file itself is
        // not opened here.
        if(resolver != null) {
            dbHelper = new DatabaseHelper(context, "PackageInfos.db");
            return true;
        }else{
            Log.e(tag, "MasterProvider onCreate() failed");
        }
        return false;
    }

    @Override
    public String getType(Uri uri) {
        // Table codes give the dir MIME type and row codes the item type, so a caller can tell a
        // multi-row URI from a single-row one: AssociateStart/3 matches 4 and gets the item type.
        switch (uriMatcher.match(uri)){
            case 1: //区别于item的返回是dir: 内容中有多个条目的记录
            case 3:
            case 5:
            case 7:
                return "vnd.android.cursor.dir/vnd.com.lenovo.package";
            case 2: //ContentUris.withAppendedId方式
            case 4:
            case 6:
            case 8:
                return "vnd.android.cursor.item/vnd.com.lenovo.package";
            default:
                throw new IllegalArgumentException("Error Uri: "+uri);
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values)
    {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String table = null;
        long rowId = -1;
        // Each branch passes "_id" as the null-column hack: with empty values SQLite receives an
        // explicit NULL for _id, which the AUTOINCREMENT key replaces with the next id, so a row
        // is still created. A row URI inserts exactly like its table URI, and its id plays no part
        // in the insert.
        switch (uriMatcher.match(uri)){
            case 1:
            case 2:
                table = "AutoStartTable";
                rowId = db.insert(table, "_id", values);
                // db.insert reports failure as -1 instead of throwing, so this check turns it into
                // an exception before any URI is built or any observer is notified.
                if(rowId < 0) {
                    throw new SQLiteException("Unable to insert "+values+" for "+uri);
                }
                break;
            case 3:
            case 4:
                table = "AssociateStartTable";
                rowId = db.insert(table, "_id", values);
                if(rowId < 0) {
                    throw new SQLiteException("Unable to insert "+values+" for "+uri);
                }
                break;
            case 5:
            case 6:
                table = "AutoStartProhibitTable";
                rowId = db.insert(table, "_id", values);
                if(rowId < 0) {
                    throw new SQLiteException("Unable to insert "+values+" for "+uri);
                }
                break;
            case 7:
            case 8:
                table = "WhiteListTable";
                rowId = db.insert(table, "_id", values);
                if(rowId < 0) {
                    throw new SQLiteException("Unable to insert "+values+" for "+uri);
                }
                break;
            default:
                throw new IllegalArgumentException("Error Uri: "+uri);
        }
        // With the new row 12, a table URI ".../AutoStart" or a row URI ".../AutoStart/5"
        // becomes ".../AutoStart/12".
        if (uriMatcher.match(uri) % 2 == 0) {
            uri = uri.buildUpon().path(uri.getPath().substring(0, uri.getPath().lastIndexOf('/'))).build();
        }
        uri = ContentUris.withAppendedId(uri, rowId);
        // Observers are told about the new row's URI, not about the URI the caller passed.
        resolver.notifyChange(uri,null);
        return uri;
    }

    @Override
    public final int bulkInsert(Uri uri, ContentValues[] values)
    {
        // i counts successful inserts and is the return value; an empty array begins and commits
        // an empty transaction and returns 0.
        int i = 0;
        String table = null;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        switch (uriMatcher.match(uri)){
            case 1:
            case 2:
                table = "AutoStartTable";
                // All rows of one call share one transaction. If any insert fails, the exception
                // leaves before setTransactionSuccessful, endTransaction rolls back the rows
                // already inserted, and the caller gets the exception instead of a count. Unlike
                // insert, this method sends no change notification.
                db.beginTransaction();
                try {
                    // The loop stops at the first failing row; rows after it are never tried.
                    while(i < values.length) {
                        long rowId = db.insert(table, "_id", values[i]);
                        if(rowId < 0) {
                            throw new SQLiteException("Unable to insert "+values[i]+" for "+uri);
                        }
                        i++;
                    }
                    db.setTransactionSuccessful();
                }catch (Exception e){
                    throw e;
                }finally {
                    db.endTransaction();
                }
                break;
            case 3:
            case 4:
                table = "AssociateStartTable";
                db.beginTransaction();
                try {
                    while(i < values.length) {
                        long rowId = db.insert(table, "_id", values[i]);
                        if(rowId < 0) {
                            throw new SQLiteException("Unable to insert "+values[i]+" for "+uri);
                        }
                        i++;
                    }
                    db.setTransactionSuccessful();
                }catch (Exception e){
                    throw e;
                }finally {
                    db.endTransaction();
                }
                break;
            case 5:
            case 6:
                table = "AutoStartProhibitTable";
                db.beginTransaction();
                try {
                    while(i < values.length) {
                        long rowId = db.insert(table, "_id", values[i]);
                        if(rowId < 0) {
                            throw new SQLiteException("Unable to insert "+values[i]+" for "+uri);
                        }
                        i++;
                    }
                    db.setTransactionSuccessful();
                }catch (Exception e){
                    throw e;
                }finally {
                    db.endTransaction();
                }
                break;
            case 7:
            case 8:
                table = "WhiteListTable";
                db.beginTransaction();
                try {
                    while(i < values.length) {
                        long rowId = db.insert(table, "_id", values[i]);
                        if(rowId < 0) {
                            throw new SQLiteException("Unable to insert "+values[i]+" for "+uri);
                        }
                        i++;
                    }
                    db.setTransactionSuccessful();
                }catch (Exception e){
                    throw e;
                }finally {
                    db.endTransaction();
                }
                break;
            default:
                throw new IllegalArgumentException("Error Uri: "+uri);
        }
        return i;
    }

    @Override
    public int update(Uri uri, ContentValues values, String where, String[] selectionArgs) {

        String table = null;
        // Every branch overwrites result with the row count from db.update and the default branch
        // throws, so -1 is never returned.
        int result = -1;
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        switch (uriMatcher.match(uri)){
            case 1:
                table = "AutoStartTable";
                // Table codes pass the caller's where unchanged, so a null or empty where updates
                // every row of the table.
                result = db.update(table, values, where, selectionArgs);
                break;
            case 2:
                table = "AutoStartTable";
                // The id condition comes first and the caller's where is wrapped in parentheses,
                // so an OR inside it cannot widen the match: AutoStart/7 with "pkgName=? or
                // userID=?" becomes "_id=7 and (pkgName=? or userID=?)". selectionArgs still bind
                // only the caller's placeholders, because the id is written inline.
                String rule_1 = "_id="+ContentUris.parseId(uri);
                where = rule_1+(!TextUtils.isEmpty(where) ? " and ("+where+")" : "");
                result = db.update(table, values, where, selectionArgs);
                break;
            case 3:
                table = "AssociateStartTable";
                result = db.update(table, values, where, selectionArgs);
                break;
            case 4:
                table = "AssociateStartTable";
                String rule_2 = "_id="+ContentUris.parseId(uri);
                // This uses the same composition as the other row cases but keeps it in a separate
                // variable, so the where parameter stays as the caller gave it.
                String where_new = rule_2+(!TextUtils.isEmpty(where) ? " and ("+ where+")" : "");
                result = db.update(table, values, where_new, selectionArgs);
                break;
            case 5:
                table = "AutoStartProhibitTable";
                result = db.update(table, values, where, selectionArgs);
                break;
            case 6:
                table = "AutoStartProhibitTable";
                String rule_3 = "_id="+ContentUris.parseId(uri);
                where = rule_3+(!TextUtils.isEmpty(where) ? " and ("+where+")" : "");
                result = db.update(table, values, where, selectionArgs);
                break;
            case 7:
                table = "WhiteListTable";
                result = db.update(table, values, where, selectionArgs);
                break;
            case 8:
                table = "WhiteListTable";
                String rule_4 = "_id="+ContentUris.parseId(uri);
                where = rule_4+(!TextUtils.isEmpty(where) ? " and ("+where+")" : "");
                result = db.update(table, values, where, selectionArgs);
                break;
            default:
                throw new IllegalArgumentException("Error Uri: "+uri);
        }
        // Observers of the request URI are notified after every update call, including one that
        // changed 0 rows.
        resolver.notifyChange(uri, null);
        return result;
    }

    @Override
    public int delete(Uri uri, String where, String[] selectionArgs) {

        int result = -1;
        String table = null;
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        // This follows the same table choice and _id composition as update; with a table URI and a
        // null or empty where, db.delete removes every row of that table.
        switch (uriMatcher.match(uri)){
            case 1:
                table = "AutoStartTable";
                result = db.delete(table, where, selectionArgs);
                break;
            case 2:
                table = "AutoStartTable";
                String rule_1 = "_id="+ContentUris.parseId(uri);
                where = rule_1+(!TextUtils.isEmpty(where) ? " and ("+where+")" : "");
                result = db.delete(table, where, selectionArgs);
                break;
            case 3:
                table = "AssociateStartTable";
                result = db.delete(table, where, selectionArgs);
                break;
            case 4:
                table = "AssociateStartTable";
                String rule_2 = "_id="+ContentUris.parseId(uri);
                String where_new = rule_2+(!TextUtils.isEmpty(where) ? " and ("+where+")" : "");
                result = db.delete(table, where_new, selectionArgs);
                break;
            case 5:
                table = "AutoStartProhibitTable";
                result = db.delete(table, where, selectionArgs);
                break;
            case 6:
                table = "AutoStartProhibitTable";
                String rule_3 = "_id="+ContentUris.parseId(uri);
                where = rule_3+(!TextUtils.isEmpty(where) ? " and ("+where+")" : "");
                result = db.delete(table, where, selectionArgs);
                break;
            case 7:
                table = "WhiteListTable";
                result = db.delete(table, where, selectionArgs);
                break;
            case 8:
                table = "WhiteListTable";
                String rule_4 = "_id="+ContentUris.parseId(uri);
                where = rule_4+(!TextUtils.isEmpty(where) ? " and ("+where+")" : "");
                result = db.delete(table, where, selectionArgs);
                break;
            default:
                throw new IllegalArgumentException("Error Uri: "+uri);
        }
        // As in update, observers of the request URI are notified even when nothing was deleted.
        resolver.notifyChange(uri, null);
        return result;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String where, String[] selectionArgs, String sortOrder)
    {
        // Reads need only a readable database. For row codes the final filter is the builder's
        // appendWhere id condition ANDed with the caller's where.
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();

        String groupBy = null;
        String having = null;
        String limit = null;
        // An optional limit query parameter caps the row count, so AutoStart?limit=20 returns at
        // most 20 rows; when it is absent, limit stays null and no cap applies. Uri.EMPTY skips
        // the lookup and then matches no code, so it throws in the default branch.
        if(!Uri.EMPTY.equals(uri)){
            limit = uri.getQueryParameter("limit");
        }
        switch (uriMatcher.match(uri)){
            case 1:
                builder.setTables("AutoStartTable");
                break;
            case 2:
                // Row codes restrict to one _id through appendWhere, not through the caller's
                // where, so the caller can still add its own selection: AutoStart/5 with
                // "pkgName=?" filters on both _id=5 and pkgName.
                String id = "_id="+ContentUris.parseId(uri);
                builder.setTables("AutoStartTable");
                builder.appendWhere(id);
                break;
            case 3:
                builder.setTables("AssociateStartTable");
                break;
            case 4:
                String id_2 = "_id="+ContentUris.parseId(uri);
                builder.setTables("AssociateStartTable");
                builder.appendWhere(id_2);
                break;
            case 5:
                builder.setTables("AutoStartProhibitTable");
                break;
            case 6:
                String id_3 = "_id="+ContentUris.parseId(uri);
                builder.setTables("AutoStartProhibitTable");
                builder.appendWhere(id_3);
                break;
            case 7:
                builder.setTables("WhiteListTable");
                break;
            case 8:
                String id_4 = "_id="+ContentUris.parseId(uri);
                builder.setTables("WhiteListTable");
                builder.appendWhere(id_4);
                break;
            default:
                throw new IllegalArgumentException("Error Uri: "+uri);
        }
        // groupBy and having are always null. Without a sort order, rows come back by ascending
        // _id, which with AUTOINCREMENT is insertion order.
        Cursor cursor = builder.query(db, projection, where, selectionArgs, groupBy, having,
                TextUtils.isEmpty(sortOrder)?"_id asc":sortOrder, limit);
        // 监听数据库特定URI的修改
        cursor.setNotificationUri(resolver, uri);
        return cursor;
    }

    @Override
    public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations)
            throws OperationApplicationException
    {
        ContentProviderResult[] result;
        // super.applyBatch runs each operation through this provider's insert, update and delete,
        // which get the writable database from the same helper. The outer transaction therefore
        // commits or rolls back the whole batch together: an exception from any operation skips
        // setTransactionSuccessful and undoes the operations before it.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();
        try{
            result = super.applyBatch(operations);
            db.setTransactionSuccessful();
            return result;
        }finally {
            db.endTransaction();
        }
    }

    /**
     * The helper opens PackageInfos.db. onCreate runs the first time the file is opened, and
     * onUpgrade runs when the version passed to super is raised above the stored one.
     */
    private static final class DatabaseHelper extends SQLiteOpenHelper
    {
        private final String tag = "DBHelper";

        public DatabaseHelper(Context context, String databaseName)
        {
            // A null factory selects the default cursor factory; this version 1 is the number a
            // schema change must raise for onUpgrade to run.
            super(context, databaseName, null, 1);
        }

        @Override
        public final void onCreate(SQLiteDatabase db)
        {
            Log.i(tag, "Create DB_TABLE");

            // One builder serves all four CREATE TABLE statements. It is cleared with delete
            // before each new statement; otherwise execSQL would receive the previous statement
            // prepended.
            StringBuilder stringBuilder = new StringBuilder();
            // 创建数据库表  1、AutoStart
            stringBuilder.append("CREATE TABLE ");
            stringBuilder.append("AutoStartTable");
            stringBuilder.append(" (");
            stringBuilder.append("_id");
            // The INTEGER PRIMARY KEY AUTOINCREMENT _id is what row URIs, the default sort and
            // insert's null-column hack depend on, and SQLite never reuses an id after deletion.
            stringBuilder.append(" INTEGER PRIMARY KEY AUTOINCREMENT, ");
            stringBuilder.append("userID");
            stringBuilder.append(" INTEGER, ");
            stringBuilder.append("pkgName");
            stringBuilder.append(" TEXT, ");
            stringBuilder.append("canAutoStart");
            stringBuilder.append(" INTEGER );");
            db.execSQL(stringBuilder.toString());

            // 创建数据库表  2、AssociateStart
            stringBuilder.delete(0,stringBuilder.length());
            stringBuilder.append("CREATE TABLE ");
            // This table has the same columns as AutoStartTable, so the same ContentValues keys
            // work for both.
            stringBuilder.append("AssociateStartTable");
            stringBuilder.append(" (");
            stringBuilder.append("_id");
            stringBuilder.append(" INTEGER PRIMARY KEY AUTOINCREMENT, ");
            stringBuilder.append("userID");
            stringBuilder.append(" INTEGER, ");
            stringBuilder.append("pkgName");
            stringBuilder.append(" TEXT, ");
            stringBuilder.append("canAutoStart");
            stringBuilder.append(" INTEGER );");
            db.execSQL(stringBuilder.toString());

            // 创建数据库表  3、the list of AutoStartProhibit apps
            stringBuilder.delete(0,stringBuilder.length());
            stringBuilder.append("CREATE TABLE ");
            stringBuilder.append("AutoStartProhibitTable");
            stringBuilder.append(" (");
            stringBuilder.append("_id");
            stringBuilder.append(" INTEGER PRIMARY KEY AUTOINCREMENT, ");
            stringBuilder.append("userID");
            stringBuilder.append(" INTEGER, ");
            stringBuilder.append("pkgName");
            stringBuilder.append(" TEXT, ");
            // Instead of canAutoStart, this table records appName, a prohibitTime declared INT8
            // (integer affinity in SQLite, wide enough for 64-bit values) and actionType.
            stringBuilder.append("appName");
            stringBuilder.append(" TEXT, ");
            stringBuilder.append("prohibitTime");
            stringBuilder.append(" INT8, ");
            stringBuilder.append("actionType");
            stringBuilder.append(" INTEGER );");
            db.execSQL(stringBuilder.toString());

            // 创建数据库表  4、MemWhiteList
            stringBuilder.delete(0,stringBuilder.length());
            // The white list keeps only the user and package columns, with no flag column.
            stringBuilder.append("CREATE TABLE ");
            stringBuilder.append("WhiteListTable");
            stringBuilder.append(" (");
            stringBuilder.append("_id");
            stringBuilder.append(" INTEGER PRIMARY KEY AUTOINCREMENT, ");
            stringBuilder.append("userID");
            stringBuilder.append(" INTEGER, ");
            stringBuilder.append("pkgName");
            stringBuilder.append(" TEXT );");
            db.execSQL(stringBuilder.toString());
        }

        @Override
        public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
        {
            // 数据库版本更新后，删除数据库, 重新创建数据表
            db.execSQL("DROP TABLE IF EXISTS AutoStartTable");
            db.execSQL("DROP TABLE IF EXISTS AssociateStartTable");
            db.execSQL("DROP TABLE IF EXISTS AutoStartProhibitTable");
            db.execSQL("DROP TABLE IF EXISTS WhiteListTable");
            // Recreating through onCreate leaves empty tables, so every stored row is discarded on
            // upgrade whatever oldVersion and newVersion are.
            onCreate(db);
        }
    }
}
