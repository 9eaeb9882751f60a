package com.cyvolix.coolcam.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The favourite filters: one table, filter_table (filter_type_name, filter_favorite_name), the
 * FilterType's name and the name the filter list shows. The camera screen adds a row when a filter
 * is kept as a favourite and reads them all when it starts (ActivityInitTask).
 */
public class FilterDatabase extends SQLiteOpenHelper {
    private static FilterDatabase instance;

    private FilterDatabase(Context context) {
        super(context, "filter.db", null, 1);
    }

    public static synchronized FilterDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new FilterDatabase(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE filter_table (filter_type_name TEXT PRIMARY KEY, filter_favorite_name TEXT);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
