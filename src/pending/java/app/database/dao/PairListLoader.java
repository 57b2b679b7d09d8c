/*
 * Runs a prepared Room query and maps each row to a MessageWorkspaceIds built from the first two
 * columns, returning them as a list.
 */
package app.database.dao;

import androidx.room.util.DBUtil;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import app.entity.MessageWorkspaceIds;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class PairListLoader implements Callable {
    public final ChannelDao2 dao;
    public final RoomSQLiteQuery query;

    public PairListLoader(ChannelDao2 channelDao2, RoomSQLiteQuery roomQuery) {
        this.dao = channelDao2;
        this.query = roomQuery;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        ChannelDao2 channelDao2 = this.dao;
        Cursor query = DBUtil.query(channelDao2.db, this.query, false);
        try {
            // The list is sized from the row count; a query with no rows gives an empty list, not
            // null.
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                // Columns are read by position, so the query must select these two string columns
                // in this order.
                arrayList.add(new MessageWorkspaceIds(query.getString(0), query.getString(1)));
            }
            return arrayList;
        } finally {
            query.close();
            // The query is released once call() finishes, so each loader instance runs its query
            // only once.
            this.query.release();
        }
    }
}
