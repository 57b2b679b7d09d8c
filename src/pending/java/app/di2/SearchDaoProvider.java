package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dao.SearchDao;

public final class SearchDaoProvider implements Factory {
    public final EntityRepository database;

    public SearchDaoProvider(EntityRepository entityRepository) {
        this.database = entityRepository;
    }

    /**
     * Looked up on appDatabase at every get(), never stored here.
     */
    @Override
    public final Object get() {
        SearchDao searchDao = this.database.appDatabase.searchDao();
        Preconditions.checkNotNullFromProvides(searchDao);
        return searchDao;
    }
}
