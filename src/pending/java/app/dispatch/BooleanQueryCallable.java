/*
 * Runs a Room query against the context's database and reads the first column of the first row as
 * a boolean, so an empty result yields false.
 */
package app.dispatch;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

public final class BooleanQueryCallable implements Callable {
    public final RoomSQLiteQuery query;
    public final WorkspaceContext dao;

    public BooleanQueryCallable(WorkspaceContext dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public final Object call() {
        Boolean bool;
        RoomDatabase database = this.dao.database;
        RoomSQLiteQuery roomSQLiteQuery = this.query;
        Cursor cursor = DBUtil.query(database, roomSQLiteQuery, false);
        try {
            if (cursor.moveToFirst()) {
                // Any non-zero int counts as true, so 0 gives false and 1 or 5 gives true.
                bool = Boolean.valueOf(cursor.getInt(0) != 0);
            } else {
                bool = Boolean.FALSE;
            }
            return bool;
        } finally {
            // Closing in finally frees the cursor even when reading throws.
            cursor.close();
        }
    }

    @Override
    public final void finalize() {
        // The query goes back to Room only at finalization, so call may run it repeatedly before
        // then.
        this.query.release();
    }
}
