/*
 * Deletes through the MessageDao's shared delete statement, binding messageId, channelId and ts as
 * its three parameters. The delete runs inside a transaction, and Unit is returned once it
 * commits.
 */
package app.database.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class StringArgsDeleteCallable implements Callable {
    public final MessageDao dao;
    public final String messageId;
    public final String channelId;
    public final String ts;

    public StringArgsDeleteCallable(MessageDao messageDao, String str, String str2, String str3) {
        this.dao = messageDao;
        this.messageId = str;
        this.channelId = str2;
        this.ts = str3;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        MessageDao dao = this.dao;
        SharedSQLiteStatement deleteStatement = dao.deleteStatement;
        RoomDatabase database = dao.database;
        // A statement taken with acquire must be given back with release, which the outer finally
        // guarantees even when the delete throws.
        SupportSQLiteStatement statement = deleteStatement.acquire();
        // Positions 1 to 3 receive messageId, channelId and ts in that order, so the statement's
        // placeholders must follow the same order.
        statement.bindString(1, this.messageId);
        statement.bindString(2, this.channelId);
        statement.bindString(3, this.ts);
        Unit result;
        try {
            database.beginTransaction();
            try {
                // If this throws, setTransactionSuccessful is skipped, endTransaction ends the
                // transaction without committing, and the exception propagates.
                statement.executeUpdateDelete();
                database.setTransactionSuccessful();
                result = Unit.INSTANCE;
            } finally {
                database.endTransaction();
            }
        } finally {
            deleteStatement.release(statement);
        }
        return result;
    }
}
