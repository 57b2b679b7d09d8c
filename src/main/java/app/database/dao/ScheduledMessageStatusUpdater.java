package app.database.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import java.util.concurrent.Callable;

import app.sqlite.f_2;
import oo.b0_2;

/**
 * Marks the scheduled message with the given id as "failed" through a shared update statement.
 */
public final class ScheduledMessageStatusUpdater implements Callable {

    public final int id;

    public final String status;

    public final ConversationDao scheduledMessageDao;

    public ScheduledMessageStatusUpdater(ConversationDao scheduledMessageDao, int i) {
        this.scheduledMessageDao = scheduledMessageDao;
        this.status = "failed";
        this.id = i;
    }

    @Override
    public final Object call() {
        SharedSQLiteStatement statement = this.scheduledMessageDao.statement;
        RoomDatabase database = this.scheduledMessageDao.database;
        f_2 acquire = statement.a();
        // Status is bound at index 1 and id at index 2; the statement's placeholders must be in
        // that order.
        acquire.n(1, this.status);
        acquire.M(2, this.id);
        b0_2 result;
        try {
            database.beginTransaction();
            try {
                acquire.r();
                database.setTransactionSuccessful();
                result = b0_2.a;
            } finally {
                database.endTransaction();
            }
        } finally {
            // The acquired statement is handed back even if the execution or the transaction
            // throws.
            statement.c(acquire);
        }
        return result;
    }
}
