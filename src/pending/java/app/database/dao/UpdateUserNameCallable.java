/*
 * Runs the message DAO's pooled name-update statement with an id and a name bound to it, inside a
 * transaction. The statement is taken from the pool first and given back in the outer finally,
 * after the transaction has ended.
 */
package app.database.dao;

import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import java.util.concurrent.Callable;

public final class UpdateUserNameCallable implements Callable {
    public final MessageDao dao;
    public final String id;
    public final String name;

    public UpdateUserNameCallable(MessageDao messageDao, String id, String name) {
        this.dao = messageDao;
        this.id = id;
        this.name = name;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        MessageDao messageDao = this.dao;
        SharedSQLiteStatement statementPool = messageDao.updateNamePool;
        RoomDatabase database = messageDao.database;
        SupportSQLiteStatement acquire = statementPool.acquire();
        // The id fills placeholder 1 and the name fills placeholder 2, so the statement's
        // placeholders must follow that order.
        acquire.bindString(1, this.id);
        acquire.bindString(2, this.name);
        try {
            Unit unit;
            database.beginTransaction();
            try {
                // The count of affected rows is discarded, so an id that matches no row still
                // returns Unit.
                acquire.executeUpdateDelete();
                // This line runs only when the update did not throw; otherwise endTransaction
                // rolls it back.
                database.setTransactionSuccessful();
                unit = Unit.INSTANCE;
                return unit;
            } finally {
                database.endTransaction();
            }
        } finally {
            // The statement is released even when the transaction fails, so the pool can hand it
            // out again.
            statementPool.release(acquire);
        }
    }
}
