/*
 * Callable that runs a prepared Room query on the DAO's database and maps each result row to an
 * EmojiEntity built from the workspaceId, code and frequency columns. The rows are returned as a
 * list in cursor order.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import app.entity.EmojiEntity;
import androidx.room.util.CursorUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class CurrencyRateQuery implements Callable<List<EmojiEntity>> {
    public final UploadJobDao dao;
    public final RoomSQLiteQuery query;

    public CurrencyRateQuery(UploadJobDao uploadJobDao, RoomSQLiteQuery roomQuery) {
        this.dao = uploadJobDao;
        this.query = roomQuery;
    }

    @Override
    public List<EmojiEntity> call() {
        Cursor cursorB = DBUtil.query(this.dao.database, this.query, false);
        try {
            // getColumnIndexOrThrow throws IllegalArgumentException if the result lacks any of
            // these names, so the query must select all three columns.
            int columnIndexB = CursorUtil.getColumnIndexOrThrow(cursorB, "workspaceId");
            int columnIndexB2 = CursorUtil.getColumnIndexOrThrow(cursorB, "code");
            int columnIndexB3 = CursorUtil.getColumnIndexOrThrow(cursorB, "frequency");
            // The list is pre-sized to the row count; an empty result gives an empty list, not
            // null.
            ArrayList arrayList = new ArrayList(cursorB.getCount());
            while (cursorB.moveToNext()) {
                arrayList.add(new EmojiEntity(cursorB.getString(columnIndexB), cursorB.getString(columnIndexB2), cursorB.getDouble(columnIndexB3)));
            }
            return arrayList;
        } finally {
            cursorB.close();
        }
    }

    @Override
    public final void finalize() {
        this.query.release();
    }
}
