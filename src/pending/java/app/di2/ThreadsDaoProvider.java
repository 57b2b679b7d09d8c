package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import threads.ThreadsDao;

public final class ThreadsDaoProvider implements Factory {
    public final EntityRepository database;

    public ThreadsDaoProvider(EntityRepository entityRepository) {
        this.database = entityRepository;
    }

    /**
     * Looked up on appDatabase on every get(); not cached here.
     */
    @Override
    public final Object get() {
        ThreadsDao threadsDao = this.database.appDatabase.threadsDao();
        Preconditions.checkNotNullFromProvides(threadsDao);
        return threadsDao;
    }
}
