/*
 * Provides the thread membership DAO from the database held by an AlriliaDatabaseFactory, so
 * injected code reaches it without depending on the database directly.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.database.query.ThreadsMembershipDao;

public final class ThreadsMembershipDaoProvider implements Factory {
    public final AlriliaDatabaseFactory database;

    public ThreadsMembershipDaoProvider(AlriliaDatabaseFactory entityRepository) {
        this.database = entityRepository;
    }

    /**
     * Comes from threadsMembershipDao() on appDatabase at each call, typed as ThreadsMembershipDao.
     */
    @Override
    public final Object get() {
        ThreadsMembershipDao threadBatchApi = this.database.database.threadsMembershipDao();
        // Throws NullPointerException here if the database returned null, before the value reaches
        // any consumer.
        Preconditions.checkNotNullFromProvides(threadBatchApi);
        return threadBatchApi;
    }
}
