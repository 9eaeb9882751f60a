/*
 * A ContentProvider for the media authority that keeps images and video tables in an in-memory
 * SQLite database, created in onCreate. add writes a three-byte file and inserts its row into the
 * table chosen by the file's extension. query, insert, delete and update all take the table name
 * from the second URI path segment and pass straight through to SQLite. shutdown closes the
 * database, so each test closes its provider afterwards and registers a fresh one before the next.
 */
package com.cyvolix.coolcam.image.singleselector;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The media store for tests: the images and video tables of content://media/external, in SQLite.
 */
public class FakeMediaStore extends ContentProvider {
    private SQLiteDatabase db;

    static FakeMediaStore register() {
        // setupContentProvider instantiates the provider, runs onCreate and attaches it to the
        // media authority, so MediaStore URIs used by the app under test resolve here.
        return Robolectric.setupContentProvider(FakeMediaStore.class, "media");
    }

    /** Writes a small file at dir/bucket/name and adds its row; returns the path. */
    String add(File dir, String bucket, String name, long dateAdded, long duration) throws Exception {
        File file = new File(new File(dir, bucket), name);
        // The bucket directory is created first, so the file's path and its bucket_display_name
        // agree.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3});
        }
        ContentValues values = new ContentValues();
        values.put("_data", file.getPath());
        values.put("date_added", dateAdded);
        values.put("bucket_display_name", bucket);
        values.put("duration", duration);
        // Only a .mp4 name goes to the video table; every other name, the jpgs included, goes to
        // images. Row ids count from 1 in each table, so the first image added is images/media/1.
        insert(Uri.parse(name.endsWith(".mp4") ? "content://media/external/video/media" : "content://media/external/images/media"), values);
        return file.getPath();
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        for (String table : new String[]{"images", "video"}) {
            db.execSQL("CREATE TABLE " + table + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, date_added INTEGER, bucket_display_name TEXT, duration INTEGER)");
        }
        return true;
    }

    @Override
    public void shutdown() {
        db.close();
    }

    private static String table(Uri uri) {
        return uri.getPathSegments().get(1);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        return db.query(table(uri), projection, selection, args, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Appends SQLite's new row id to the URI, for example giving .../images/media/2 for the
        // second image row.
        return ContentUris.withAppendedId(uri, db.insert(table(uri), null, values));
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return db.delete(table(uri), selection, args);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return db.update(table(uri), values, selection, args);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
