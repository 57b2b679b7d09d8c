/*
 * Runs the query inside a transaction and returns the string in the first column of every row as a
 * list. Unlike the other callables here, it releases the query at the end of call, so each
 * instance serves a single call.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class StringListQuery implements Callable {
    public final ChannelKeyDao owner;
    public final RoomSQLiteQuery query;

    public StringListQuery(ChannelKeyDao channelKeyDao, RoomSQLiteQuery roomQuery) {
        this.owner = channelKeyDao;
        this.query = roomQuery;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        RoomSQLiteQuery acquire = this.query;
        RoomDatabase roomDatabase = this.owner.database;
        roomDatabase.beginTransaction();
        try {
            Cursor query = DBUtil.query(roomDatabase, acquire, false);
            try {
                // The list is sized to the row count. Column 0 is read by position, so the string
                // wanted must be the first selected column.
                ArrayList arrayList = new ArrayList(query.getCount());
                while (query.moveToNext()) {
                    arrayList.add(query.getString(0));
                }
                roomDatabase.setTransactionSuccessful();
                return arrayList;
            } finally {
                query.close();
                // The query is released after the cursor closes, even when reading throws, so the
                // query cannot be reused after this call.
                acquire.release();
            }
        } finally {
            roomDatabase.endTransaction();
        }
    }
}
