/*
 * Reads a single nullable integer, the first column of the first row returned by a prepared Room
 * query on the event handler's database, with no transaction.
 */
package ui;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import java.util.concurrent.Callable;

public final class FirstIntQuery implements Callable {
    public final RoomSQLiteQuery statement;
    public final EventHandler eventHandler;

    public FirstIntQuery(EventHandler eventHandler, RoomSQLiteQuery statement) {
        this.eventHandler = eventHandler;
        this.statement = statement;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        Integer result = null;
        Cursor cursor = DBUtil.query(this.eventHandler.db, this.statement, false);
        try {
            // An empty result and a NULL value both give null; a first row holding 7 gives Integer
            // 7, and any later rows are ignored.
            if (cursor.moveToFirst()) {
                Integer value = cursor.isNull(0) ? null : Integer.valueOf(cursor.getInt(0));
                if (value != null) {
                    result = value;
                }
            }
            return result;
        } finally {
            cursor.close();
        }
    }

    // Releases the query once this callable is collected
    @Override
    public final void finalize() {
        this.statement.release();
    }
}
