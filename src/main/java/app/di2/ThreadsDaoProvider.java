package app.di2;

import threads.ThreadsDao;

public final class ThreadsDaoProvider implements un.d_2 {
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
        c1.b_2.e(threadsDao);
        return threadsDao;
    }
}
