/*
 * Provides the unread-threads DAO from the AlriliaDatabaseFactory's database to the dependency
 * graph.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.database.query.ThreadsUnreadDao;

public final class ThreadsUnreadDaoProvider implements Factory {
    public final AlriliaDatabaseFactory database;

    public ThreadsUnreadDaoProvider(AlriliaDatabaseFactory entityRepository) {
        this.database = entityRepository;
    }

    /**
     * threadsUnreadDao() is queried on each call and returned as a ThreadsUnreadDao.
     */
    @Override
    public final Object get() {
        ThreadsUnreadDao threadStore = this.database.database.threadsUnreadDao();
        // A null result throws NullPointerException here instead of being injected.
        Preconditions.checkNotNullFromProvides(threadStore);
        return threadStore;
    }
}
