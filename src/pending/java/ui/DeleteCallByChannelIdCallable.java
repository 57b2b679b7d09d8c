/*
 * Runs the DAO's shared delete statement, bound with a channel id, inside one database
 * transaction, and returns Unit because there is no result.
 */
package ui;

import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import java.util.concurrent.Callable;

public final class DeleteCallByChannelIdCallable implements Callable {
    public final String channelId;
    public final UserDao dao;

    public DeleteCallByChannelIdCallable(final UserDao dao, final String s) {
        this.dao = dao;
        this.channelId = s;
    }

    @Override
    public final Object call() {
        final UserDao dao = this.dao;
        final SharedSQLiteStatement statement = dao.deleteStatement;
        final RoomDatabase database = dao.database;
        // The statement is acquired before the transaction and released in the outer finally, so
        // it goes back to the shared statement even if the delete throws.
        final SupportSQLiteStatement stmt = statement.acquire();
        stmt.bindString(1, this.channelId);
        Unit value;
        try {
            database.beginTransaction();
            try {
                stmt.executeUpdateDelete();
                // Reached only if the delete does not throw; otherwise endTransaction runs without
                // this mark and the delete is rolled back.
                database.setTransactionSuccessful();
                value = Unit.INSTANCE;
            }
            finally {
                database.endTransaction();
            }
        }
        finally {
            statement.release(stmt);
        }
        return value;
    }
}
