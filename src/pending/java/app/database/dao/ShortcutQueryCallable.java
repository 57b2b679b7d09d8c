/*
 * Runs a Room query once and maps its first row to a WorkspaceEntity built from id, name, avatar,
 * notificationSettings and uniqueIdentifier. It returns null when no row matches. The query is
 * released after the run, so each instance serves a single call.
 */
package app.database.dao;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import app.entity.WorkspaceEntity;

import java.util.concurrent.Callable;

public final class ShortcutQueryCallable implements Callable {
    public final DatabaseHolder database;
    public final RoomSQLiteQuery query;

    public ShortcutQueryCallable(DatabaseHolder databaseHolder, RoomSQLiteQuery sqlQuery) {
        this.database = databaseHolder;
        this.query = sqlQuery;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        DatabaseHolder databaseHolder = this.database;
        RoomDatabase db = databaseHolder.db;
        RoomSQLiteQuery query = this.query;
        Cursor query2 = DBUtil.query(db, query, false);
        try {
            // Each column is looked up by name once, before any row is read. A missing column
            // makes getColumnIndexOrThrow throw, and the finally block still closes the cursor and
            // releases the query.
            int columnIndex = CursorUtil.getColumnIndexOrThrow(query2, "id");
            int columnIndex2 = CursorUtil.getColumnIndexOrThrow(query2, "name");
            int columnIndex3 = CursorUtil.getColumnIndexOrThrow(query2, "avatar");
            int columnIndex4 = CursorUtil.getColumnIndexOrThrow(query2, "notificationSettings");
            int columnIndex5 = CursorUtil.getColumnIndexOrThrow(query2, "uniqueIdentifier");
            WorkspaceEntity workspaceEntity = null;
            // Reads only the first row: no rows gives null and extra rows are ignored.
            if (query2.moveToFirst()) {
                // Id and name are read without a null check; the last three columns may be null.
                String string = query2.getString(columnIndex);
                String string2 = query2.getString(columnIndex2);
                String string3 = query2.isNull(columnIndex3) ? null : query2.getString(columnIndex3);
                String str;
                // notificationSettings gets the same null handling as the avatar and
                // uniqueIdentifier ternaries around it; here it is written as an if.
                if (query2.isNull(columnIndex4)) {
                    str = null;
                } else {
                    str = query2.getString(columnIndex4);
                }
                String string4 = !query2.isNull(columnIndex5) ? query2.getString(columnIndex5) : null;
                workspaceEntity = new WorkspaceEntity(string, string2, string3, str, string4);
            }
            return workspaceEntity;
        } finally {
            query2.close();
            // Releasing hands the query back to Room's pool after this one run, so a second call
            // must not reuse this instance.
            query.release();
        }
    }
}
