/*
 * Reads every row of a prepared query, without an explicit transaction, into a list of
 * MessageWorkspaceIds built from the first two columns. It then closes the cursor and releases the
 * query.
 */
package ui;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import app.entities.MessageWorkspaceIds;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class IdPairQuery implements Callable {
    public final ReadStateDao database;
    public final RoomSQLiteQuery query;

    public IdPairQuery(ReadStateDao readStateDao, RoomSQLiteQuery query) {
        this.database = readStateDao;
        this.query = query;
    }

    @Override
    public final Object call() {
        RoomDatabase db = this.database.db;
        RoomSQLiteQuery query = this.query;
        Cursor cursor = DBUtil.query(db, query, false);
        try {
            // Sizing from getCount avoids regrowth; zero rows give an empty list, never null.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                // Columns are read by position, so the SELECT must put the first constructor value
                // in column 0 and the second in column 1.
                arrayList.add(new MessageWorkspaceIds(cursor.getString(0), cursor.getString(1)));
            }
            return arrayList;
        } finally {
            cursor.close();
            query.release();
        }
    }
}
