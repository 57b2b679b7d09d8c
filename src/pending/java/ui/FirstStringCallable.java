/*
 * Runs a prepared Room query and returns the string in the first column of the first row, or null
 * when the result is empty; extra rows are ignored.
 */
package ui;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

public final class FirstStringCallable implements Callable {
    public final UserGroupDao owner;
    public final RoomSQLiteQuery query;

    public FirstStringCallable(UserGroupDao userGroupDao, RoomSQLiteQuery query) {
        this.owner = userGroupDao;
        this.query = query;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        String result = null;
        Cursor query = DBUtil.query(this.owner.database, this.query, false);
        try {
            if (query.moveToFirst()) {
                result = query.getString(0);
            }
            return result;
        } finally {
            query.close();
        }
    }

    /**
     * The query object is handed back with release only when this callable is finalized, so call()
     * can run it repeatedly until then.
     */
    @Override
    public final void finalize() {
        this.query.release();
    }
}
