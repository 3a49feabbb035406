/*
 * open must run before getObject or putObject, since both use the helper it creates. Values pass
 * through Java serialization into the BLOB column of a single table keyed by name, so putObject
 * with an existing key overwrites the old row.
 */
package com.app.navigation.ui.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Serializable objects kept by key in a SQLite database named by open(name, version).
 */
public class ObjectStorage {
    private final Context context;
    /**
     * Null until open is called; calling open again swaps in a helper for the new name and
     * version.
     */
    private SQLiteOpenHelper helper;

    public ObjectStorage(Context context) {
        this.context = context;
    }

    public void open(String name, int version) {
        helper = new SQLiteOpenHelper(context, name, null, version) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE objects (name TEXT PRIMARY KEY, data BLOB)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                // A raised version drops the table with every stored object and recreates it
                // empty.
                db.execSQL("DROP TABLE IF EXISTS objects");
                onCreate(db);
            }
        };
    }

    /**
     * Null when nothing is stored under the key or the stored bytes no longer read back.
     */
    public Object getObject(String key) {
        // Looks up the single row by primary key; try-with-resources closes the cursor on every
        // path, including the early null return.
        try (Cursor cursor = helper.getReadableDatabase().query("objects", new String[]{"data"}, "name = ?",
                new String[]{key}, null, null, null)) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(cursor.getBlob(0)))) {
                return in.readObject();
            }
        } catch (IOException | ClassNotFoundException e) {
            return null;
        }
    }

    public void putObject(String key, Object value) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(value);
        } catch (IOException e) {
            // A value that is not serializable fails here, before anything is written to the
            // database.
            throw new RuntimeException(e);
        }
        ContentValues values = new ContentValues();
        values.put("name", key);
        values.put("data", bytes.toByteArray());
        // CONFLICT_REPLACE removes the old row with the same name and inserts the new one.
        helper.getWritableDatabase().insertWithOnConflict("objects", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
