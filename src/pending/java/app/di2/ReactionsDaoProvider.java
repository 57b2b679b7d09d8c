package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.database.dao.ReactionsDao;

public final class ReactionsDaoProvider implements Factory {
    public final EntityRepository database;

    public ReactionsDaoProvider(EntityRepository entityRepository) {
        this.database = entityRepository;
    }

    /**
     * Looks the dao up on appDatabase each call instead of holding one.
     */
    @Override
    public final Object get() {
        ReactionsDao reactionsDao = this.database.appDatabase.reactionsDao();
        Preconditions.checkNotNullFromProvides(reactionsDao);
        return reactionsDao;
    }
}
