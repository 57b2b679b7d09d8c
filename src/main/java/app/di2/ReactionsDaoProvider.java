/*
 * Returns the database's reactionsDao(), reached through the AlriliaDatabaseFactory and looked up
 * again whenever get() is called.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.database.dao.ReactionsDao;

public final class ReactionsDaoProvider implements Factory {
    public final AlriliaDatabaseFactory database;

    public ReactionsDaoProvider(AlriliaDatabaseFactory entityRepository) {
        this.database = entityRepository;
    }

    @Override
    public final Object get() {
        ReactionsDao reactionsDao = this.database.database.reactionsDao();
        // Throws NullPointerException if the database yields null for this DAO.
        Preconditions.checkNotNullFromProvides(reactionsDao);
        return reactionsDao;
    }
}
