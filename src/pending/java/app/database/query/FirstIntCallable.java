package app.database.query;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

/**
 * Returns column 0 of the first row as an Integer. Returns null when there are no rows or that
 * value is SQL NULL.
 */
public final class FirstIntCallable implements Callable {

    public final ChatDatabase dao;
    public final RoomSQLiteQuery query;

    public FirstIntCallable(ChatDatabase chatDatabase, RoomSQLiteQuery roomSQLiteQuery) {
        this.dao = chatDatabase;
        this.query = roomSQLiteQuery;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        Integer num;
        Cursor query = DBUtil.query(dao.db, this.query, false);
        try {
            if (query.moveToFirst() && !query.isNull(0)) {
                num = Integer.valueOf(query.getInt(0));
                return num;
            }
            num = null;
            return num;
        } finally {
            query.close();
        }
    }

    /**
     * call never releases the query, so it can run more than once. Release waits until this object
     * is finalized.
     */
    @Override
    public final void finalize() {
        query.release();
    }
}
