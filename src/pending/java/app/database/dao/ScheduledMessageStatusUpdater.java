/*
 * Binds the fixed status "failed" and an integer id into the statement held by ConversationDao,
 * then runs it as an update inside a database transaction.
 */
package app.database.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import java.util.concurrent.Callable;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;

public final class ScheduledMessageStatusUpdater implements Callable {

    public final int id;

    public final String status;

    public final ConversationDao scheduledMessageDao;

    public ScheduledMessageStatusUpdater(ConversationDao scheduledMessageDao, int i) {
        this.scheduledMessageDao = scheduledMessageDao;
        // The constructor takes no status argument, so every instance binds "failed".
        this.status = "failed";
        this.id = i;
    }

    @Override
    public final Object call() {
        SharedSQLiteStatement statement = this.scheduledMessageDao.statement;
        RoomDatabase database = this.scheduledMessageDao.database;
        SupportSQLiteStatement acquire = statement.a();
        // Binding happens before the transaction begins: status goes to index 1 and id to index 2.
        acquire.bindString(1, this.status);
        acquire.bindLong(2, this.id);
        Unit result;
        try {
            database.beginTransaction();
            try {
                acquire.executeUpdateDelete();
                // Reached only if the update did not throw; if it is skipped, endTransaction rolls
                // the changes back.
                database.setTransactionSuccessful();
                result = Unit.INSTANCE;
            } finally {
                database.endTransaction();
            }
        } finally {
            // Runs even if the transaction code throws, so the statement is still passed to c.
            statement.c(acquire);
        }
        return result;
    }
}
