/*
 * Runs a prepared reminder query and turns each row into a MessageReminderEntity, returning them
 * in cursor order. No transaction is opened here.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import app.entity.MessageReminderEntity;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class ReminderListQuery implements Callable<List<MessageReminderEntity>> {
    public final ChannelSectionDao2 owner;
    public final RoomSQLiteQuery query;

    public ReminderListQuery(ChannelSectionDao2 channelSectionDao2, RoomSQLiteQuery roomSQLiteQuery) {
        owner = channelSectionDao2;
        query = roomSQLiteQuery;
    }

    @Override
    public final List<MessageReminderEntity> call() {
        // The database handle comes from the owning DAO, and the query is released at the end, so
        // one instance serves a single call.
        RoomDatabase database = owner.__db;
        RoomSQLiteQuery queryStr = query;
        Cursor queryCursor = DBUtil.query(database, queryStr, false);

        try {
            // Column indexes are resolved once up front, and a result lacking any of the five
            // columns fails here.
            int reminderIdIndex = CursorUtil.getColumnIndexOrThrow(queryCursor, "reminderId");
            int messageIdIndex = CursorUtil.getColumnIndexOrThrow(queryCursor, "messageId");
            int workspaceIdIndex = CursorUtil.getColumnIndexOrThrow(queryCursor, "workspaceId");
            int channelIdIndex = CursorUtil.getColumnIndexOrThrow(queryCursor, "channelId");
            int reminderAtIndex = CursorUtil.getColumnIndexOrThrow(queryCursor, "reminderAt");
            // Presized to the row count; when there are no rows, an empty list is returned.
            ArrayList<MessageReminderEntity> reminders = new ArrayList<>(queryCursor.getCount());

            while (queryCursor.moveToNext()) {
                String reminderId = queryCursor.getString(reminderIdIndex);
                String messageId = queryCursor.getString(messageIdIndex);
                String workspaceId = queryCursor.getString(workspaceIdIndex);
                String channelId = queryCursor.getString(channelIdIndex);
                long reminderAt = queryCursor.getLong(reminderAtIndex);
                // reminderAt is passed first, ahead of the ids, so the constructor's order differs
                // from the order in which the columns are read.
                reminders.add(new MessageReminderEntity(reminderAt, reminderId, messageId, workspaceId, channelId));
            }

            return reminders;
        } finally {
            // The cursor is closed and the query released on both the normal return and an
            // exception.
            queryCursor.close();
            queryStr.release();
        }
    }
}
