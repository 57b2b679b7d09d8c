/*
 * Runs a prepared Room query against the attachment DAO's database and maps each row to a
 * SearchRecentQueryEntity of id, workspace id and query text, returning them as a list in cursor
 * order.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.concurrent.Callable;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import app.entity.SearchRecentQueryEntity;

public final class SearchQueryLoader implements Callable {
    public final AttachmentDao dao;
    public final RoomSQLiteQuery query;

    public SearchQueryLoader(AttachmentDao attachmentDao, RoomSQLiteQuery roomSQLiteQuery) {
        this.dao = attachmentDao;
        this.query = roomSQLiteQuery;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        Cursor cursor = DBUtil.query(this.dao.database, this.query, false);
        try {
            // Each of the three columns must be in the result set, or the lookup throws before any
            // row is read.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int workspaceIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "workspaceId");
            int queryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "query");
            // Presized to the row count; a query with no rows yields an empty list.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                arrayList.add(new SearchRecentQueryEntity(cursor.getLong(idIndex), cursor.getString(workspaceIdIndex), cursor.getString(queryIndex)));
            }
            return arrayList;
        } finally {
            cursor.close();
        }
    }

    @Override // java.lang.Object
    public final void finalize() {
        // call never releases the query, so it can run again on each call; release happens only
        // when this loader is finalized.
        this.query.release();
    }
}
