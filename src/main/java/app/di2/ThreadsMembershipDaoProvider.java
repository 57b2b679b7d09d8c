package app.di2;

import app.database.query.ThreadBatchApi;

public final class ThreadsMembershipDaoProvider implements un.d_2 {
    public final EntityRepository database;

    public ThreadsMembershipDaoProvider(EntityRepository entityRepository) {
        this.database = entityRepository;
    }

    /**
     * Comes from threadsMembershipDao() on appDatabase at each call, typed as ThreadBatchApi.
     */
    @Override
    public final Object get() {
        ThreadBatchApi threadBatchApi = this.database.appDatabase.threadsMembershipDao();
        c1.b_2.e(threadBatchApi);
        return threadBatchApi;
    }
}
