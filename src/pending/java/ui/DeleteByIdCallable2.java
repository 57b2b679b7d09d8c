/*
 * Deletes by a single string key through the DAO's shared pooled statement, binding the id,
 * running the update inside a transaction and returning Unit so Kotlin callers get a value.
 */
package ui;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class DeleteByIdCallable2 implements Callable {
    public final ChannelDao owner;
    public final String id;

    public DeleteByIdCallable2(ChannelDao channelDao, String id) {
        this.owner = channelDao;
        this.id = id;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        SharedSQLiteStatement statementPool = this.owner.statementPool;
        RoomDatabase kMultiplatformDatabase = this.owner.database;
        // acquire hands out the shared compiled statement, and the outer finally must release it
        // on every path, including a failed update, so the pool can hand it out again.
        SupportSQLiteStatement statement = statementPool.acquire();
        statement.bindString(1, this.id);
        try {
            kMultiplatformDatabase.beginTransaction();
            try {
                statement.executeUpdateDelete();
                kMultiplatformDatabase.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                // endTransaction in finally commits only if setTransactionSuccessful was reached,
                // so an exception from the delete rolls it back.
                kMultiplatformDatabase.endTransaction();
            }
        } finally {
            statementPool.release(statement);
        }
    }
}
