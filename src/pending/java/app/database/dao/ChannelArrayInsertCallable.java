/*
 * Upserts a whole array of AppEntity rows through the integrations DAO's insert adapter inside one
 * database transaction, then returns Kotlin's Unit.
 */
package app.database.dao;

import kotlin.Unit;

import androidx.room.RoomDatabase;
import app.entity.AppEntity;

import java.util.concurrent.Callable;

public final class ChannelArrayInsertCallable implements Callable {
    public final IntegrationsDaoImpl dao;
    public final AppEntity[] channels;

    public ChannelArrayInsertCallable(IntegrationsDaoImpl integrationsDao, AppEntity[] appEntities) {
        this.dao = integrationsDao;
        this.channels = appEntities;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        IntegrationsDaoImpl integrationsDao = this.dao;
        RoomDatabase database = integrationsDao.database;
        database.beginTransaction();
        try {
            integrationsDao.insertAdapter.upsertAll(this.channels);
            // Success is marked only after upsertAll returns normally; if it throws,
            // endTransaction in the finally block rolls back every row in the array, so the batch
            // is applied fully or not at all.
            database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            database.endTransaction();
        }
    }
}
