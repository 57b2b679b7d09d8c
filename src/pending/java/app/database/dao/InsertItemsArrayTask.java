/*
 * Inserts an array of scheduled messages through the DAO's insertion adapter inside one
 * transaction and returns Unit for use as a Callable.
 */
package app.database.dao;

import androidx.room.RoomDatabase;
import app.entity.ScheduledMessageEntity;
import kotlin.Unit;

import java.util.concurrent.Callable;

public final class InsertItemsArrayTask implements Callable<Unit> {
    public final ProfileLoaderDao dao;
    public final ScheduledMessageEntity[] status;

    public InsertItemsArrayTask(ProfileLoaderDao profileLoaderDao, ScheduledMessageEntity[] scheduledMessageEntityArr) {
        this.dao = profileLoaderDao;
        this.status = scheduledMessageEntityArr;
    }

    @Override
    public final Unit call() {
        RoomDatabase database = this.dao.__db;
        database.beginTransaction();
        try {
            // The whole array is inserted before setTransactionSuccessful. If any insert throws,
            // the transaction is rolled back and none of the array is kept.
            this.dao.__insertionAdapterOfScheduledMessageEntity.insert(this.status);
            database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            database.endTransaction();
        }
    }
}
