/*
 * SQLiteOpenHelper singleton over one database file at schema version 1, creating the collects
 * table on first open. Each call opens the database through getReadableDatabase or
 * getWritableDatabase, and any exception goes to the caller's DataCallback instead of being
 * thrown. queryList turns every cursor row into a fastjson JSONObject keyed by column name and
 * converts it to the requested class, so fields match columns by name.
 */
package app.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's local SQLite store ("local_data.db"), holding the collects table.
 */
public class LocalDataStore extends SQLiteOpenHelper {
    private static LocalDataStore instance;

    private LocalDataStore(Context context) {
        // Version 1 with an empty onUpgrade, so raising this number runs no migration and leaves
        // existing tables as they are.
        super(context, "local_data.db", null, 1);
    }

    public static synchronized LocalDataStore getInstance(Context context) {
        if (instance == null) {
            // Keeps the application context, not the caller's, so the singleton does not hold an
            // Activity alive.
            instance = new LocalDataStore(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE collects (id INTEGER PRIMARY KEY AUTOINCREMENT, contentid TEXT, siteid TEXT, sharesiteid TEXT, title TEXT, type INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void clearTable(DataCallback callback, String table) {
        try {
            // A null where clause deletes every row; table is passed straight through, so an
            // unknown name raises an exception that lands in the callback.
            getWritableDatabase().delete(table, null, null);
        } catch (Exception e) {
            callback.onError(e);
        }
    }

    /**
     * Rows of table matching where ("" for all), each mapped onto clazz by column name; empty on
     * error.
     */
    public <T> List<T> queryList(DataCallback callback, Class<T> clazz, String table, String where, String[] args) {
        List<T> list = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().query(table, null, where, args, null, null, null)) {
            while (cursor.moveToNext()) {
                JSONObject row = new JSONObject();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    // Every column is read with getString, so numeric columns such as id and type
                    // arrive as strings and fastjson converts them to the target field's type.
                    row.put(cursor.getColumnName(i), cursor.getString(i));
                }
                list.add(row.toJavaObject(clazz));
            }
        } catch (Exception e) {
            callback.onError(e);
            // Drops rows already mapped, so a failure returns an empty list rather than a partial
            // one.
            list.clear();
        }
        return list;
    }
}
