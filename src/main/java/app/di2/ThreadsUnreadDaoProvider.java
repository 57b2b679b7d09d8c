package app.di2;

import app.database.query.ThreadStore;

public final class ThreadsUnreadDaoProvider implements un.d_2 {
    public final EntityRepository database;

    public ThreadsUnreadDaoProvider(EntityRepository entityRepository) {
        this.database = entityRepository;
    }

    /**
     * threadsUnreadDao() is queried on each call and returned as a ThreadStore.
     */
    @Override
    public final Object get() {
        ThreadStore threadStore = this.database.appDatabase.threadsUnreadDao();
        c1.b_2.e(threadStore);
        return threadStore;
    }
}
