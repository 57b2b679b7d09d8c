/*
 * Reads the first column of every row as a string inside a transaction and returns the values in
 * row order. Unlike the query callables that release in finalize, this one releases its query in
 * the same finally that closes the cursor. As a result, each instance serves one call.
 */
package app.database.dao;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class StringColumnQuery implements Callable<List<String>> {
    public final RoomSQLiteQuery query;
    public final ChannelKeyDao repository;

    public StringColumnQuery(ChannelKeyDao repository,RoomSQLiteQuery query){
        this.repository=repository;
        this.query=query;
    }
    @Override
    public List<String> call() {
        var qx=query;
        var builder = this.repository;
        final RoomDatabase db = builder.database;
        db.beginTransaction();
        try {
            var cursor = DBUtil.query(db, qx, false);
            try {
                // The capacity is set from the row count, and an empty result gives an empty list.
                var items = new ArrayList<String>(cursor.getCount());
                while (cursor.moveToNext()) {
                    final String tmp_1;
                    // Column 0 is read by position, whatever its name in the query.
                    tmp_1 = cursor.getString(0);
                    final String item;
                    item = tmp_1;
                    items.add(item);
                }
                db.setTransactionSuccessful();
                return items;
            } finally {
                cursor.close();
                // Release runs after close and before endTransaction, even when reading throws.
                query.release();
            }
        } finally {
            db.endTransaction();
        }
    }
}
