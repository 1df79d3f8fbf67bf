/*
 * Creates the history table on first open; any version upgrade drops the table and creates it
 * again, losing all saved rows.
 */
package cn.valbetix.vod.viewlocal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The local play history: one row a title. */
public class ViewDB extends SQLiteOpenHelper {
    /**
     * Package-private so that ViewDBManage queries the same table.
     */
    static final String TABLE = "view_log";

    public ViewDB(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // vod_id as primary key is what lets ViewDBManage's replace keep one row per title.
        db.execSQL("CREATE TABLE " + TABLE + " (vod_id TEXT PRIMARY KEY, user_id TEXT, name TEXT, pic TEXT, type_id_1 INTEGER,"
                + " url_name TEXT, rate REAL, progress INTEGER, url_index INTEGER, source_index INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }
}
