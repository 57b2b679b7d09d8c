package app.di2;

import dao.SearchDao;

public final class SearchDaoProvider implements un.d_2 {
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
        c1.b_2.e(searchDao);
        return searchDao;
    }
}
