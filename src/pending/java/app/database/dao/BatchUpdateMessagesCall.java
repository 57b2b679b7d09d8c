/*
 * Callable that applies an array of LastMarkTimestampUpdate objects through MessageDao_Impl's
 * update adapter inside one transaction and returns Unit for Kotlin callers.
 */
package app.database.dao;

import androidx.room.RoomDatabase;
import app.channel.update.LastMarkTimestampUpdate;
import kotlin.Unit;

import java.util.concurrent.Callable;

public final class BatchUpdateMessagesCall implements Callable {
    public final MessageDao_Impl this$0;
    public final LastMarkTimestampUpdate[] val$messages;

    public BatchUpdateMessagesCall(MessageDao_Impl dao, LastMarkTimestampUpdate[] messages) {
        this.this$0 = dao;
        this.val$messages = messages;
    }

    @Override
    public final Object call() {
        MessageDao_Impl dao = this.this$0;
        RoomDatabase database = dao.database;
        database.beginTransaction();
        try {
            // handleMultiple runs the update once per element; if any update throws,
            // setTransactionSuccessful is skipped and endTransaction rolls back the whole batch.
            // The affected-row count it returns is dropped.
            dao.__updateAdapterOfLastMarkTimestampUpdate.handleMultiple(this.val$messages);
            database.setTransactionSuccessful();
            return Unit.INSTANCE;
        }
        finally {
            database.endTransaction();
        }
    }
}
