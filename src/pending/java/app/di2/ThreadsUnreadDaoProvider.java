package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.database.query.ThreadStore;

public final class ThreadsUnreadDaoProvider implements Factory {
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
        Preconditions.checkNotNullFromProvides(threadStore);
        return threadStore;
    }
}
