/*
 * Runs the DAO's shared two-parameter update, binding status and then channelId, inside a
 * transaction, and returns Unit.
 */
package ui;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class UpdateTwoKeysCallable implements Callable {
    public final String channelId;
    public final String status;
    public final MessageDao2 owner;

    public UpdateTwoKeysCallable(MessageDao2 messageDao2, String status, String channelId) {
        this.owner = messageDao2;
        this.status = status;
        this.channelId = channelId;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        SharedSQLiteStatement statementPool = this.owner.statementPool;
        RoomDatabase kMultiplatformDatabase = this.owner.database;
        SupportSQLiteStatement statement = statementPool.acquire();
        // Bind order matters: status fills the first placeholder and channelId the second, so
        // swapping the constructor arguments writes the wrong values.
        statement.bindString(1, this.status);
        statement.bindString(2, this.channelId);
        try {
            kMultiplatformDatabase.beginTransaction();
            try {
                statement.executeUpdateDelete();
                kMultiplatformDatabase.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                // Ends the transaction on every path, committing only after
                // setTransactionSuccessful; the outer finally then releases the statement for
                // reuse.
                kMultiplatformDatabase.endTransaction();
            }
        } finally {
            statementPool.release(statement);
        }
    }
}
