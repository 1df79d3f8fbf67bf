/*
 * Reads and writes ViewDB's table through a database that the caller opens and closes; a title's
 * row is looked up by vod_id alone, whichever user_id it holds.
 */
package cn.valbetix.vod.viewlocal;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.valbetix.vod.bean.PlayScoreBean;

public class ViewDBManage {

    /** The title's history row, or null when it has none. */
    public PlayScoreBean getViewByVodId(SQLiteDatabase db, String vodId) {
        // Column order here fixes the getter indices below, from 0 for vod_id through 8 for
        // source_index; user_id is stored but never read back.
        try (Cursor c = db.query(ViewDB.TABLE, new String[]{"vod_id", "name", "pic", "type_id_1", "url_name", "rate",
                "progress", "url_index", "source_index"}, "vod_id = ?", new String[]{vodId}, null, null, null)) {
            if (!c.moveToFirst()) {
                return null;
            }
            // Index 5 is rate, read as a double, and 6 is progress, read as a long, matching the
            // REAL and INTEGER columns.
            return new PlayScoreBean(c.getString(0), c.getString(1), c.getString(2), c.getInt(3), c.getString(4),
                    c.getDouble(5), c.getLong(6), c.getInt(7), c.getInt(8));
        }
    }

    /** Writes the title's row, replacing the one it had. */
    public void insertViewLog(SQLiteDatabase db, String userId, String vodId, String name, String pic, int typeId1,
                              String urlName, double rate, long progress, int urlIndex, int sourceIndex) {
        ContentValues values = new ContentValues();
        values.put("vod_id", vodId);
        values.put("user_id", userId);
        values.put("name", name);
        values.put("pic", pic);
        values.put("type_id_1", typeId1);
        values.put("url_name", urlName);
        values.put("rate", rate);
        values.put("progress", progress);
        values.put("url_index", urlIndex);
        values.put("source_index", sourceIndex);
        // On a vod_id clash the old row is deleted and this one inserted, so every column, user_id
        // too, takes the new values.
        db.insertWithOnConflict(ViewDB.TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
