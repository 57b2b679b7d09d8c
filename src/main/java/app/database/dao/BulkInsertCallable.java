/*
 * Inserts the given channel section entities in one Room transaction through the DAO's insertion
 * adapter and returns Kotlin's Unit.
 */
package app.database.dao;

import kotlin.Unit;

import androidx.room.RoomDatabase;

import java.util.List;
import java.util.concurrent.Callable;

public final class BulkInsertCallable implements Callable {
    public final ChannelSectionDaoImpl dao;
    public final List entities;

    public BulkInsertCallable(ChannelSectionDaoImpl dao, List entities) {
        this.dao = dao;
        this.entities = entities;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        RoomDatabase roomDatabase = this.dao.__db;
        roomDatabase.beginTransaction();
        try {
            this.dao.__insertionAdapterOfChannelSectionEntity.insert(this.entities);
            // Reached only if the insert did not throw; otherwise endTransaction in the finally
            // block rolls every row back.
            roomDatabase.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            roomDatabase.endTransaction();
        }
    }
}
