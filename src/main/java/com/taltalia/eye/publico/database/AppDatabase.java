package com.taltalia.eye.publico.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.taltalia.eye.sdk.base.util.SdkBaseUtil;
import com.taltalia.qvweb.publico.entity.QvDevice;

import java.util.ArrayList;
import java.util.List;

/** The device cache of the last session, in SQLite. */
public class AppDatabase extends SQLiteOpenHelper {

    private AppDatabase(Context context) {
        super(context, "app.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE device (id TEXT PRIMARY KEY, name TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    private static SQLiteDatabase open() {
        return new AppDatabase(SdkBaseUtil.getAppContext()).getWritableDatabase();
    }

    public static List<QvDevice> getDeviceAllInfoList() {
        List<QvDevice> devices = new ArrayList<>();
        try (SQLiteDatabase db = open(); Cursor cursor = db.query("device", new String[]{"id", "name"}, null, null, null, null, null)) {
            while (cursor.moveToNext()) {
                devices.add(new QvDevice(cursor.getString(0), cursor.getString(1)));
            }
        }
        return devices;
    }

    public static void deleteCacheData() {
        try (SQLiteDatabase db = open()) {
            db.delete("device", null, null);
        }
    }

    /** Replaces the cache with the given devices. */
    public static void saveDeviceList(List<QvDevice> devices) {
        try (SQLiteDatabase db = open()) {
            db.delete("device", null, null);
            for (QvDevice device : devices) {
                ContentValues values = new ContentValues();
                values.put("id", device.getId());
                values.put("name", device.getName());
                db.insert("device", null, values);
            }
        }
    }
}
