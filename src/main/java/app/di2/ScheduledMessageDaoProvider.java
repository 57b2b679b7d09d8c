/*
 * Provides the ScheduledMessageDao by calling scheduledMessageDao() on the
 * AlriliaDatabaseFactory's database, repeating the call on every get().
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.database.dao.ScheduledMessageDao;

public final class ScheduledMessageDaoProvider implements Factory {
    public final AlriliaDatabaseFactory database;

    public ScheduledMessageDaoProvider(AlriliaDatabaseFactory entityRepository) {
        this.database = entityRepository;
    }

    @Override
    public final Object get() {
        ScheduledMessageDao scheduledMessageDao = this.database.database.scheduledMessageDao();
        // A null DAO fails here with NullPointerException instead of reaching the code that
        // injects it.
        Preconditions.checkNotNullFromProvides(scheduledMessageDao);
        return scheduledMessageDao;
    }
}
