/*
 * Supplies the database's threadsDao(), read through the AlriliaDatabaseFactory's database field
 * on every get().
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ThreadsDaoProvider implements Factory {
    public final AlriliaDatabaseFactory database;

    public ThreadsDaoProvider(AlriliaDatabaseFactory entityRepository) {
        this.database = entityRepository;
    }

    @Override
    public final Object get() {
        var threadsDao = this.database.database.threadsDao();
        // Throws NullPointerException on a null DAO.
        Preconditions.checkNotNullFromProvides(threadsDao);
        return threadsDao;
    }
}
