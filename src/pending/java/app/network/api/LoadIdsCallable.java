/*
 * Reads the first column of each row of the given Room query as a string and returns the values in
 * cursor order. All of this happens inside a transaction on __db that is flagged successful only
 * after every row is read.
 */
package app.network.api;

import androidx.room.util.DBUtil;
import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class LoadIdsCallable implements Callable<List<? extends String>> {
        public final FilePreviewCacheDatabase database;

        public final RoomSQLiteQuery query;

        public LoadIdsCallable(FilePreviewCacheDatabase database, RoomSQLiteQuery query) {
            this.database = database;
            this.query = query;
        }

        @Override
        public List<String> call() {
            this.database.__db.beginTransaction();
            try {
                Cursor cursor = DBUtil.query(this.database.__db, this.query, false, null);
                try {
                    final List<String> result = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        final String item;
                        // Only column 0 is read, so whatever the query selects first is what ends
                        // up in the list; a NULL there becomes a null entry.
                        item = cursor.getString(0);
                        result.add(item);
                    }
                    this.database.__db.setTransactionSuccessful();
                    return result;
                } finally {
                    cursor.close();
                    query.release();
                }
            } finally {
                this.database.__db.endTransaction();
            }
        }
    }
