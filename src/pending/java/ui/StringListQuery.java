/*
 * Runs a query on the FileDao's database inside a transaction and returns the first column of
 * every row as an ArrayList of strings. The cursor is closed and the query released in the inner
 * finally before the transaction ends. The transaction is marked successful only after all rows
 * have been read.
 */
package ui;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class StringListQuery implements Callable<Object> {
    public final RoomSQLiteQuery statement;
    public final FileDao dao;

    public StringListQuery(FileDao dao, RoomSQLiteQuery roomSQLiteQuery) {
        this.dao = dao;
        this.statement = roomSQLiteQuery;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        this.dao.__db.beginTransaction();
        try {
            Cursor query = DBUtil.query(this.dao.__db, this.statement, false);
            try {
                // The list is sized to the row count, so it is filled without resizing; zero rows
                // give an empty list, never null.
                ArrayList arrayList = new ArrayList(query.getCount());
                while (query.moveToNext()) {
                    arrayList.add(query.getString(0));
                }
                this.dao.__db.setTransactionSuccessful();
                return arrayList;
            } finally {
                query.close();
                // The query is released after this single run, so a second call on the same
                // instance would run an already released query.
                this.statement.release();
            }
        } finally {
            this.dao.__db.endTransaction();
        }
    }
}
