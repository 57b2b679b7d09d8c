package app.database.query;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import app.threads2.ThreadUnreadEntity;

import java.util.concurrent.Callable;

/**
 * Maps the first row of the query to a ThreadUnreadEntity. Returns null when the query yields no
 * rows.
 */
public final class ThreadStateCallable implements Callable {

    public final ChatDatabase dao;
    public final RoomSQLiteQuery query;

    public ThreadStateCallable(ChatDatabase chatDatabase, RoomSQLiteQuery roomSQLiteQuery) {
        this.dao = chatDatabase;
        this.query = roomSQLiteQuery;
    }

    @Override
    public final Object call() {
        Boolean valueOf;
        RoomDatabase roomDatabase = dao.db;
        RoomSQLiteQuery roomSQLiteQuery = query;
        Cursor query = DBUtil.query(roomDatabase, roomSQLiteQuery, false);
        try {
            // All seven lookups throw if the result lacks any of these column names, before any
            // row is read.
            int columnIndex = CursorUtil.getColumnIndexOrThrow(query, "messageId");
            int columnIndex2 = CursorUtil.getColumnIndexOrThrow(query, "workspaceId");
            int columnIndex3 = CursorUtil.getColumnIndexOrThrow(query, "channelId");
            int columnIndex4 = CursorUtil.getColumnIndexOrThrow(query, "timestampMilli");
            int columnIndex5 = CursorUtil.getColumnIndexOrThrow(query, "threadLastReplyTimestamp");
            int columnIndex6 = CursorUtil.getColumnIndexOrThrow(query, "threadLastMarkTimestamp");
            int columnIndex7 = CursorUtil.getColumnIndexOrThrow(query, "isFollowing");
            String str = null;
            if (query.moveToFirst()) {
                String string = query.getString(columnIndex);
                String string2 = query.getString(columnIndex2);
                String string3 = query.getString(columnIndex3);
                long j = query.getLong(columnIndex4);
                long j2 = query.getLong(columnIndex5);
                long j3 = query.getLong(columnIndex6);
                // isFollowing is stored as an integer, and any non-zero value means true. Both
                // branches pass the same workspace id on.
                if (query.getInt(columnIndex7) != 0) {
                    str = string2;
                    valueOf = Boolean.TRUE;
                } else {
                    str = string2;
                    valueOf = Boolean.FALSE;
                }
                return new ThreadUnreadEntity(string, str, string3, j, j2, j3, valueOf.booleanValue());
            }
            return null;
        } finally {
            // The query is released after a single run, so each instance serves exactly one call.
            query.close();
            roomSQLiteQuery.release();
        }
    }
}
