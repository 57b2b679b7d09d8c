/*
 * Runs a prepared Room query against the channel DAO's database and turns each result row into a
 * MessageReminderEntity. The entities are returned as a list in cursor order.
 */
package ui;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import app.entities.MessageReminderEntity;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class ReminderQuery implements Callable<Object> {

    public final ChannelDao dao;

    public final RoomSQLiteQuery sourceQuery;

    public ReminderQuery(ChannelDao channelDao, RoomSQLiteQuery roomSQLiteQuery) {
        this.dao = channelDao;
        this.sourceQuery = roomSQLiteQuery;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        RoomDatabase roomDatabase = this.dao.database;
        RoomSQLiteQuery roomSQLiteQuery = this.sourceQuery;
        Cursor query = DBUtil.query(roomDatabase, roomSQLiteQuery, false);
        try {
            // Column indexes are looked up by name once, before the loop; a missing column throws
            // instead of reading the wrong field.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "reminderId");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "messageId");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "workspaceId");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "channelId");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "reminderAt");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "addedAt");
            // The list is sized to the cursor's row count, so an empty result gives an empty list,
            // never null.
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                // The four id columns are read as strings, and reminderAt and addedAt are read as
                // longs.
                arrayList.add(new MessageReminderEntity(query.getString(columnIndexOrThrow), query.getString(columnIndexOrThrow2), query.getString(columnIndexOrThrow3), query.getString(columnIndexOrThrow4), query.getLong(columnIndexOrThrow5), query.getLong(columnIndexOrThrow6)));
            }
            return arrayList;
        } finally {
            // The cursor is closed and the query released whether mapping succeeds or throws.
            query.close();
            roomSQLiteQuery.release();
        }
    }
}
