package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.database.dao.ScheduledMessageDao;

public final class ScheduledMessageDaoProvider implements Factory {
    public final EntityRepository database;

    public ScheduledMessageDaoProvider(EntityRepository entityRepository) {
        this.database = entityRepository;
    }

    /**
     * scheduledMessageDao() is called on appDatabase every time; this provider keeps nothing.
     */
    @Override
    public final Object get() {
        ScheduledMessageDao scheduledMessageDao = this.database.appDatabase.scheduledMessageDao();
        Preconditions.checkNotNullFromProvides(scheduledMessageDao);
        return scheduledMessageDao;
    }
}
