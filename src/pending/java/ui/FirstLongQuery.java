/*
 * Runs a prepared Room query inside a transaction and returns the first column of its first row as
 * a Long. It returns null when there are no rows or that value is SQL NULL. The query is released
 * before the call returns.
 */
package ui;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

public final class FirstLongQuery implements Callable {
    public final MessageDao dao;
    public final RoomSQLiteQuery query;

    public FirstLongQuery(MessageDao messageDao, RoomSQLiteQuery query) {
        this.dao = messageDao;
        this.query = query;
    }

    @Override
    public final Object call() {
        RoomSQLiteQuery query = this.query;
        RoomDatabase db = this.dao.db;
        db.beginTransaction();
        try {
            Cursor cursor = DBUtil.query(db, query, false);
            try {
                Long result = null;
                // moveToFirst is false for zero rows, so an empty result leaves result null
                // instead of throwing; any rows after the first are ignored.
                if (cursor.moveToFirst()) {
                    if (!cursor.isNull(0)) {
                        result = Long.valueOf(cursor.getLong(0));
                    }
                }
                // Without this mark, endTransaction would roll back rather than commit, even
                // though this transaction only reads.
                db.setTransactionSuccessful();
                return result;
            } finally {
                cursor.close();
                // query.release() runs after the cursor closes, once per call.
                query.release();
            }
        } finally {
            // The inner finally runs first, so the cursor is closed and the query released before
            // the transaction ends, on a normal return and on an exception alike.
            db.endTransaction();
        }
    }
}
