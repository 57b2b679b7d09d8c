/*
 * Inserts an array of ScheduledMessageEntity through the DAO's insertion adapter in a single
 * transaction and returns Unit.
 */
package ui;

import java.util.concurrent.Callable;

import androidx.room.RoomDatabase;
import app.entities.ScheduledMessageEntity;
import kotlin.Unit;

public final class InsertArrayCallable implements Callable {
    public final ScheduledMessageDao dao;
    public final ScheduledMessageEntity[] entities;

    public InsertArrayCallable(ScheduledMessageDao scheduledMessageDao, ScheduledMessageEntity[] entities) {
        this.dao = scheduledMessageDao;
        this.entities = entities;
    }

    @Override
    public final Object call() {
        RoomDatabase db = this.dao.db;
        db.beginTransaction();
        try {
            this.dao.insertionAdapter.insert(this.entities);
            // Reached only when the whole insert returned; if it throws, endTransaction rolls
            // back, so no entity from the array is kept.
            db.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            db.endTransaction();
        }
    }
}
