package app.di2;

import app.database.dao.ReactionsDao;

public final class ReactionsDaoProvider implements un.d_2 {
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
        c1.b_2.e(reactionsDao);
        return reactionsDao;
    }
}
