/*
 * Runs the DAO's shared delete-by-channel-and-time statement once, with a timestamp and a channel
 * id bound to it. It runs inside a transaction on the DAO's RoomDatabase and returns Unit.
 */
package app.network.api;

import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;
import androidx.room.RoomDatabase;

import androidx.room.SharedSQLiteStatement;

import java.util.concurrent.Callable;


public final class DeleteFilePreviewsByChannelAndTimeCallable implements Callable<Unit> {
    public final Long timestamp;
    public final FilePreviewDao database;
    public final String channelId;

    public DeleteFilePreviewsByChannelAndTimeCallable(FilePreviewDao database, Long timestamp, String channelId) {
        this.database = database;
        this.timestamp = timestamp;
        this.channelId = channelId;
    }

    @Override
    public Unit call() {

        SharedSQLiteStatement deleteStatement = this.database.deleteByChannelAndTimeStatement;
        RoomDatabase db = this.database.db;
        SupportSQLiteStatement statement = deleteStatement.acquire();

        // A null timestamp is bound as SQL NULL instead of being unboxed, which would throw; a
        // value such as 5000 binds as the long 5000.
        if (this.timestamp == null) {
            statement.bindNull(1);
        } else {
            statement.bindLong(1, this.timestamp.longValue());
        }

        // Index 2 is the channel id, so the statement's placeholders must take the timestamp
        // first.
        statement.bindString(2, this.channelId);
        try {
            db.beginTransaction();
            Unit unit;
            try {
                statement.executeUpdateDelete();
                db.setTransactionSuccessful();
                unit = Unit.a;
            } finally {
                db.endTransaction();
            }
            return unit;
        } finally {
            deleteStatement.release(statement);
        }
    }
}
