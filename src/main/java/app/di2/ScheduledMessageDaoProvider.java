package app.di2;

import app.database.dao.ScheduledMessageDao;

public final class ScheduledMessageDaoProvider implements un.d_2 {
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
        c1.b_2.e(scheduledMessageDao);
        return scheduledMessageDao;
    }
}
