/*
 * Runs the owning DAO's shared clear statement once inside a database transaction and returns
 * Kotlin's Unit, for a caller that expects a Unit result.
 */
package app.database.query;

import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class ClearAllCallable implements Callable {
    public final MessageDao owner;

    public ClearAllCallable(MessageDao messageDao) {
        this.owner = messageDao;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        MessageDao messageDao = this.owner;
        SharedSQLiteStatement clearStatement = messageDao.clearStatement;
        SupportSQLiteStatement acquire = clearStatement.acquire();
        try {
            messageDao.db.beginTransaction();
            try {
                acquire.executeUpdateDelete();
                messageDao.db.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                messageDao.db.endTransaction();
            }
        } finally {
            // This outer finally runs after endTransaction, so the statement goes back to its
            // shared holder even when the update or the commit throws.
            clearStatement.release(acquire);
        }
    }
}
