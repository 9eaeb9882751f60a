/*
 * Keeps one SQLiteOpenHelper over favorite.db, at schema version 1, for the whole process.
 * getInstance creates it lazily under the class lock, and onCreate makes the table the first time
 * a database is opened.
 */
package com.cyvolix.coolcam.image.singleselector.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The favorites database: one table, favorite_table (favorite_path, favorite_time,
 * favorite_duration). The gallery rewrites it in onStop and FavoritesManager.load reads it.
 */
public class FavoriteDatabase extends SQLiteOpenHelper {
    private static FavoriteDatabase instance;

    private FavoriteDatabase(Context context) {
        super(context, "favorite.db", null, 1);
    }

    public static synchronized FavoriteDatabase getInstance(Context context) {
        if (instance == null) {
            // The application context is kept rather than the caller's, so the shared instance
            // does not hold an activity alive.
            instance = new FavoriteDatabase(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE favorite_table (favorite_path varchar(20) primary key, favorite_time integer, favorite_duration integer);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
