/*
 * Runs a query against the database that DatabaseHolder holds and builds a WorkspaceEntity from
 * the first result row, or returns null when there is none. Unlike the write callables, it opens
 * no transaction. Each call opens and closes its own cursor.
 */
package app.database.dao;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import app.entity.WorkspaceEntity;

import java.util.concurrent.Callable;

public final class ShortcutQueryCallableB implements Callable {
    public final DatabaseHolder database;
    public final RoomSQLiteQuery query;

    public ShortcutQueryCallableB(DatabaseHolder databaseHolder, RoomSQLiteQuery sqlQuery) {
        this.database = databaseHolder;
        this.query = sqlQuery;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        DatabaseHolder databaseHolder = this.database;
        RoomDatabase db = databaseHolder.db;
        Cursor query2 = DBUtil.query(db, this.query, false);
        try {
            int columnIndex = CursorUtil.getColumnIndexOrThrow(query2, "id");
            int columnIndex2 = CursorUtil.getColumnIndexOrThrow(query2, "name");
            int columnIndex3 = CursorUtil.getColumnIndexOrThrow(query2, "avatar");
            int columnIndex4 = CursorUtil.getColumnIndexOrThrow(query2, "notificationSettings");
            int columnIndex5 = CursorUtil.getColumnIndexOrThrow(query2, "uniqueIdentifier");
            // Stays null when the cursor is empty, which is how a missing row reaches the caller.
            WorkspaceEntity workspaceEntity = null;
            // Only the first row is read, and any further rows are ignored.
            if (query2.moveToFirst()) {
                String string = query2.getString(columnIndex);
                String string2 = query2.getString(columnIndex2);
                // Avatar, notificationSettings and uniqueIdentifier may be SQL NULL and map to
                // null; id and name are read without that check.
                String string3 = query2.isNull(columnIndex3) ? null : query2.getString(columnIndex3);
                String string4 = query2.isNull(columnIndex4) ? null : query2.getString(columnIndex4);
                String string5 = query2.isNull(columnIndex5) ? null : query2.getString(columnIndex5);
                workspaceEntity = new WorkspaceEntity(string, string2, string3, string4, string5);
            }
            return workspaceEntity;
        } finally {
            // The cursor closes even when a column lookup or a read throws.
            query2.close();
        }
    }

    // The query is released only when this callable is collected, so it can be re-run.
    @Override
    public final void finalize() {
        this.query.release();
    }
}
