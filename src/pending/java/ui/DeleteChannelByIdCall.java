/*
 * Executes the dao's deleteByChannelStatement with id as its first parameter inside one
 * transaction, returning Unit, and releases the acquired statement in a finally so a failure still
 * frees it.
 */
package ui;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;

import java.util.concurrent.Callable;

public final class DeleteChannelByIdCall implements Callable<Unit> {
    public final ScheduledMessageDao dao;

    public DeleteChannelByIdCall(ScheduledMessageDao container,
            String str) {
        this.dao = container;
        this.id = str;
    }

    /**
     * Bound as parameter 1 of deleteByChannelStatement on every call.
     */
    public final String id;

    @Override
    public Unit call() {
        Unit unit2;
        SharedSQLiteStatement statement = dao.deleteByChannelStatement;
        RoomDatabase noMainThreadQuery = dao.database;
        SupportSQLiteStatement supportStatement = statement.acquire();
        supportStatement.bindString(1, id);

        try {
            noMainThreadQuery.beginTransaction();
            try {
                supportStatement.executeUpdateDelete();
                // Marks success only after executeUpdateDelete returns; a throw skips this line
                // and endTransaction rolls back.
                noMainThreadQuery.setTransactionSuccessful();
                unit2 = Unit.INSTANCE;
            } finally {
                noMainThreadQuery.endTransaction();
            }
        } finally {
            // Runs after endTransaction, whether the transaction committed or rolled back.
            statement.release(supportStatement);
        }
        return unit2;
    }
}
