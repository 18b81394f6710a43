/*
 * SQLite cache of the device list in app.db, one device table keyed by id with a name. Each
 * companion call opens a new helper on the SDK app context, runs its block on the writable
 * database and closes it.
 */
package com.taltalia.eye.publico.database

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

import com.taltalia.eye.sdk.base.util.SdkBaseUtil
import com.taltalia.qvweb.publico.entity.QvDevice

class AppDatabase private constructor(context: Context) : SQLiteOpenHelper(context, "app.db", null, 1) {

    override fun onCreate(db: SQLiteDatabase) = db.execSQL("CREATE TABLE device (id TEXT PRIMARY KEY, name TEXT)")

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    companion object {
        /**
         * use closes the database when the block returns or throws, so results must be read inside
         * the block.
         */
        private fun <T> open(block: (SQLiteDatabase) -> T) =
            AppDatabase(SdkBaseUtil.getAppContext()).writableDatabase.use(block)

        @JvmStatic
        fun getDeviceAllInfoList() = open { db ->
            db.query("device", arrayOf("id", "name"), null, null, null, null, null).use {
                // Columns are read by position, 0 for id and 1 for name, in the order the query
                // lists them.
                generateSequence { if (it.moveToNext()) QvDevice(it.getString(0), it.getString(1)) else null }.toList()
            }
        }

        @JvmStatic
        fun deleteCacheData() = open { it.delete("device", null, null) }

        /**
         * Replaces the whole table. A duplicate id makes that insert fail, which insert reports by
         * returning -1 rather than throwing.
         */
        fun saveDeviceList(devices: List<QvDevice>) = open { db ->
            db.delete("device", null, null)
            devices.forEach { db.insert("device", null, ContentValues().apply { put("id", it.id); put("name", it.name) }) }
        }
    }
}
