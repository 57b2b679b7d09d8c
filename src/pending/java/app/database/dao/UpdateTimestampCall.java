/*
 * Callable that runs ChannelKeyDao_Impl's shared update-timestamp statement once inside a
 * transaction, binding the string as parameter 1 and the timestamp as parameter 2, and returns
 * Unit.
 */
package app.database.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;

import java.util.concurrent.Callable;

public final class UpdateTimestampCall implements Callable {
    public final ChannelKeyDao_Impl this$0;
    public final String val$inputString;
    public final long val$timestamp;

    public UpdateTimestampCall(long timestamp, ChannelKeyDao_Impl dao, String inputString) {
        this.this$0 = dao;
        this.val$inputString = inputString;
        this.val$timestamp = timestamp;
    }

    @Override
    public final Object call() {
        SharedSQLiteStatement sharedStatement = this.this$0.__preparedStmtOfUpdateTimeStamp;
        RoomDatabase database = this.this$0.database;
        // The statement is acquired and bound before the try; the outer finally hands it back to
        // the SharedSQLiteStatement for reuse, even when the update or the commit throws.
        SupportSQLiteStatement statement = sharedStatement.acquire();
        statement.bindString(1, this.val$inputString);
        statement.bindLong(2, this.val$timestamp);
        try {
            database.beginTransaction();
            try {
                statement.executeUpdateDelete();
                // Only a successful executeUpdateDelete reaches this line; otherwise
                // endTransaction rolls the change back.
                database.setTransactionSuccessful();
                return Unit.INSTANCE;
            }
            finally {
                database.endTransaction();
            }
        }
        finally {
            sharedStatement.release(statement);
        }
    }
}
