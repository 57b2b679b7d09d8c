/*
 * Runs a prepared Room query on the user-group DAO's database and maps every row of the cursor
 * into a UserGroupEntity, returning them as a list in cursor order. Column positions are looked up
 * by name once, before the loop, and the cursor is closed on every path. The query object is
 * handed back to Room only when this callable is finalized.
 */
package app.database.dao;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import app.entity.UserGroupEntity;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class ChannelListCallable implements Callable {
    public final UserGroupDao_Impl dao;
    public final RoomSQLiteQuery sql;

    public ChannelListCallable(UserGroupDao_Impl userGroupDao, RoomSQLiteQuery roomQuery) {
        this.dao = userGroupDao;
        this.sql = roomQuery;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        Cursor query = DBUtil.query(this.dao.__db, this.sql, false);
        try {
            // A result set that lacks any of these eight columns throws IllegalArgumentException
            // here, before any row is read.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "name");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "handle");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "description");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "workspaceId");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "deactivated");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "workspaceUserIds");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "channelIds");
            // The row count sets the list's starting capacity, so a 25-row result fills the list
            // without resizing; a query with no rows returns an empty list, not null.
            int count = query.getCount();
            ArrayList<UserGroupEntity> list = new ArrayList<>(count);
            // A fresh cursor sits before the first row, so moveToNext visits each row exactly once
            // and stops after the last.
            while (query.moveToNext()) {
                String string = query.getString(columnIndexOrThrow);
                String string2 = query.getString(columnIndexOrThrow2);
                String string3 = query.getString(columnIndexOrThrow3);
                String string4 = query.getString(columnIndexOrThrow4);
                String string5 = query.getString(columnIndexOrThrow5);
                // The flag is stored as an integer: 0 becomes false and any other value, such as
                // 1, becomes true.
                boolean z = query.getInt(columnIndexOrThrow6) != 0;
                list.add(new UserGroupEntity(string, string2, string3, string4, string5, z, query.getString(columnIndexOrThrow7), query.getString(columnIndexOrThrow8)));
            }
            return list;
        } finally {
            query.close();
        }
    }

    @Override
    public final void finalize() {
        // The query returns to Room's pool here, so nothing may use it after finalization.
        this.sql.release();
    }
}
