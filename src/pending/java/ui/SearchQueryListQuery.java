/*
 * Turns the rows of a prepared Room query into a list of recent search query entities, one per
 * row, built from the id, workspace id and query text columns. Unlike the emoji and user readers,
 * it opens no transaction of its own. The query goes back to Room's pool only when this task is
 * finalized, so call can be repeated.
 */
package ui;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import app.entities.SearchRecentQueryEntity;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class SearchQueryListQuery implements Callable<Object> {
    public final RoomSQLiteQuery statement;
    public final SearchDao dao;

    public SearchQueryListQuery(SearchDao searchDao, RoomSQLiteQuery roomSQLiteQuery) {
        this.dao = searchDao;
        this.statement = roomSQLiteQuery;
    }

    @Override
    public final void finalize() {
        this.statement.release();
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        Cursor query = DBUtil.query(this.dao.__db, this.statement, false);
        try {
            int columnIndex = CursorUtil.getColumnIndex(query, "id");
            int columnIndex2 = CursorUtil.getColumnIndex(query, "workspaceId");
            int columnIndex3 = CursorUtil.getColumnIndex(query, "query");
            // An empty result yields an empty list rather than null.
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                arrayList.add(new SearchRecentQueryEntity(query.getLong(columnIndex), query.getString(columnIndex2), query.getString(columnIndex3)));
            }
            return arrayList;
        } finally {
            query.close();
        }
    }
}
