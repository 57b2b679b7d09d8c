/*
 * Callable that runs a prebound query for ProfileLoaderDao_Impl inside a transaction and maps each
 * row to a ScheduledMessageEntity, decoding the blocks column with the DAO's blocks converter. The
 * caller builds and binds the RoomSQLiteQuery; this object only reads it and releases it on
 * finalization.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import app.entity.ScheduledMessageEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class ScheduledMessagesQuery2 implements Callable {
    public final ProfileLoaderDao_Impl this$0;
    public final RoomSQLiteQuery val$_statement;

    public ScheduledMessagesQuery2(ProfileLoaderDao_Impl dao, RoomSQLiteQuery statement) {
        this.this$0 = dao;
        this.val$_statement = statement;
    }

    @Override
    public final Object call() {
        ProfileLoaderDao_Impl dao = this.this$0;
        RoomDatabase database = dao.database;
        database.beginTransaction();
        try {
            Cursor cursor = DBUtil.query(database, this.val$_statement, false);
            try {
                // Column positions are looked up by name once, before the loop; a result missing
                // any of the seven columns throws IllegalArgumentException before any row is read.
                int index1 = CursorUtil.getColumnIndexOrThrow(cursor, "scheduledMessageId");
                int index2 = CursorUtil.getColumnIndexOrThrow(cursor, "text");
                int index3 = CursorUtil.getColumnIndexOrThrow(cursor, "author");
                int index4 = CursorUtil.getColumnIndexOrThrow(cursor, "blocks");
                int index5 = CursorUtil.getColumnIndexOrThrow(cursor, "sendAt");
                int index6 = CursorUtil.getColumnIndexOrThrow(cursor, "workspaceId");
                int index7 = CursorUtil.getColumnIndexOrThrow(cursor, "channelId");
                ArrayList result = new ArrayList(cursor.getCount());
                while (cursor.moveToNext()) {
                    String scheduledMessageId = cursor.getString(index1);
                    String text = cursor.getString(index2);
                    String author = cursor.getString(index3);
                    // A NULL blocks column is passed to the converter as null; the other columns
                    // are read without null checks.
                    String blocksJson = cursor.isNull(index4) ? null : cursor.getString(index4);
                    List blocks = dao.__blocksConverter.fromJson(blocksJson);
                    // sendAt is read as a long, and the values are passed in constructor order:
                    // id, text, author, blocks, sendAt, workspaceId, channelId.
                    result.add(new ScheduledMessageEntity(scheduledMessageId, text, author, blocks, cursor.getLong(index5), cursor.getString(index6), cursor.getString(index7)));
                }
                database.setTransactionSuccessful();
                return result;
            }
            finally {
                cursor.close();
            }
        }
        finally {
            database.endTransaction();
        }
    }

    @Override
    public final void finalize() {
        this.val$_statement.release();
    }
}
