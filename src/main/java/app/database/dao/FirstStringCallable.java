/*
 * Runs a prepared query and returns the text in column 0 of its first row, or null when there are
 * no rows. The cursor is closed on every path, and the query is released when the callable is
 * finalized.
 */
package app.database.dao;

import androidx.room.util.DBUtil;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import java.util.concurrent.Callable;

public final class FirstStringCallable implements Callable {
    public final UserGroupDao_Impl dao;
    public final RoomSQLiteQuery sql;

    public FirstStringCallable(UserGroupDao_Impl userGroupDao, RoomSQLiteQuery roomQuery) {
        this.dao = userGroupDao;
        this.sql = roomQuery;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        String str = null;
        Cursor query = DBUtil.query(this.dao.__db, this.sql, false);
        try {
            if (query.moveToFirst()) {
                // The column is read by position rather than by name, so the wanted value must be
                // the first selected column; a SQL NULL there also gives null.
                str = query.getString(0);
            }
            return str;
        } finally {
            query.close();
        }
    }

    @Override
    public final void finalize() {
        this.sql.release();
    }
}
