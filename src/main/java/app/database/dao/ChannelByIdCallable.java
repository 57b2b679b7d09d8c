/*
 * Runs a prepared Room query on the user-group DAO's database and turns the first row of its
 * cursor into a UserGroupEntity, or returns null when the query gives no rows. Column positions
 * are looked up by name before any row is read, and the cursor is closed on every path, including
 * failure. The query object is handed back to Room only when this callable is finalized.
 */
package app.database.dao;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import app.entity.UserGroupEntity;

import java.util.concurrent.Callable;

public final class ChannelByIdCallable implements Callable {
    public final UserGroupDao_Impl dao;
    public final RoomSQLiteQuery sql;

    public ChannelByIdCallable(UserGroupDao_Impl userGroupDao, RoomSQLiteQuery roomQuery) {
        this.dao = userGroupDao;
        this.sql = roomQuery;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        // Passing false means the cursor is not copied into memory first, so it must stay open
        // while rows are read and is closed in the finally block.
        Cursor query = DBUtil.query(this.dao.__db, this.sql, false);
        try {
            // Looking up every column by name before reading means a result set that lacks any of
            // these eight columns throws IllegalArgumentException instead of reading the wrong
            // field.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "name");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "handle");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "description");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "workspaceId");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "deactivated");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "workspaceUserIds");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "channelIds");
            UserGroupEntity userGroupEntity = null;
            // Only the first row is mapped; any further rows the query returns are ignored.
            if (query.moveToFirst()) {
                String string2 = query.getString(columnIndexOrThrow);
                String string3 = query.getString(columnIndexOrThrow2);
                String string4 = query.getString(columnIndexOrThrow3);
                String string5 = query.getString(columnIndexOrThrow4);
                String string6 = query.getString(columnIndexOrThrow5);
                // SQLite keeps the flag as an integer, so 0 becomes false and any other value,
                // such as 1, becomes true.
                boolean z = query.getInt(columnIndexOrThrow6) != 0;
                userGroupEntity = new UserGroupEntity(string2, string3, string4, string5, string6, z, query.getString(columnIndexOrThrow7), query.getString(columnIndexOrThrow8));
            }
            return userGroupEntity;
        } finally {
            query.close();
        }
    }

    @Override
    public final void finalize() {
        // After finalization the query has gone back to Room's pool, so it must not be reused
        // anywhere else.
        this.sql.release();
    }
}
