/*
 * Returns the database's searchDao(), reached through the AlriliaDatabaseFactory and fetched again
 * on every get().
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SearchDaoProvider implements Factory {
    public final AlriliaDatabaseFactory database;

    public SearchDaoProvider(AlriliaDatabaseFactory entityRepository) {
        this.database = entityRepository;
    }

    @Override
    public final Object get() {
        var searchDao = this.database.database.searchDao();
        // Throws NullPointerException when no DAO is returned.
        Preconditions.checkNotNullFromProvides(searchDao);
        return searchDao;
    }
}
