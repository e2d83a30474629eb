package com.obrozo.parcel.stubs

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri

/**
 * Stand-in for the phone's SMS store (content://sms, authority "sms"), which belongs to the host
 * and which Robolectric lacks. It keeps real rows in an in-memory SQLite table with the columns
 * the app reads (_id, address, body, date, type; type 1 is the inbox) and answers queries on
 * content://sms and content://sms/inbox. Register it with
 * Robolectric.setupContentProvider(SmsStoreProvider::class.java, "sms").
 */
class SmsStoreProvider : ContentProvider() {

    private lateinit var db: SQLiteDatabase

    override fun onCreate(): Boolean {
        db = SQLiteDatabase.create(null)
        db.execSQL(
            "CREATE TABLE sms (_id INTEGER PRIMARY KEY AUTOINCREMENT, address TEXT, body TEXT, " +
                "date INTEGER, type INTEGER NOT NULL DEFAULT 1)"
        )
        return true
    }

    private fun inbox(uri: Uri, selection: String?): String? =
        if (uri.pathSegments.firstOrNull() == "inbox") listOfNotNull("type = 1", selection?.let { "($it)" }).joinToString(" AND ")
        else selection

    override fun query(
        uri: Uri, projection: Array<out String>?, selection: String?,
        selectionArgs: Array<out String>?, sortOrder: String?
    ): Cursor = db.query("sms", projection, inbox(uri, selection), selectionArgs, null, null, sortOrder)

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        val row = ContentValues(values)
        if (uri.pathSegments.firstOrNull() == "inbox") row.put("type", 1)
        return Uri.withAppendedPath(uri, db.insert("sms", null, row).toString())
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int =
        db.delete("sms", inbox(uri, selection), selectionArgs)

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int =
        db.update("sms", values, inbox(uri, selection), selectionArgs)

    override fun getType(uri: Uri): String = "vnd.android.cursor.dir/sms"
}
