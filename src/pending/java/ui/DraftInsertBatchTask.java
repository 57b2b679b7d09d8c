/*
 * Wraps a batch write of draft entities as a Callable: call runs the DAO's insertionAdapter g on
 * the stored array inside a transaction on the DAO's database, and returns Unit.
 */
package ui;

import androidx.room.RoomDatabase;
import kotlin.Unit;

import app.entities.DraftMessageEntity;

import java.util.concurrent.Callable;

/**
 * Passes every draft to insertionAdapter in one transaction. A throw ends it without being marked
 * successful, then propagates.
 */
public final class DraftInsertBatchTask implements Callable {
    public final MessageDao2 dao;
    public final DraftMessageEntity[] entities;

    public DraftInsertBatchTask(MessageDao2 messageDao2, DraftMessageEntity[] draftMessages) {
        this.dao = messageDao2;
        this.entities = draftMessages;
    }

    @Override
    public final Object call() {
        MessageDao2 messageDao2 = this.dao;
        RoomDatabase db = messageDao2.database;
        db.beginTransaction();
        try {
            messageDao2.insertionAdapter.g(this.entities);
            // Reached only after g returns, so a failed batch never marks the transaction
            // successful.
            db.setTransactionSuccessful();
            db.endTransaction();
            Unit unit = Unit.INSTANCE;
            return unit;
        } catch (Throwable error) {
            db.endTransaction();
            throw error;
        }
    }
}
