package app.di2;

import app.database.dao.StoreDao;

public final class SavedItemsDaoProvider implements un.d_2 {
    public final EntityRepository database;

    public SavedItemsDaoProvider(EntityRepository entityRepository) {
        this.database = entityRepository;
    }

    /**
     * savedItemsDao() on appDatabase is asked on each call and returned as a StoreDao.
     */
    @Override
    public final Object get() {
        StoreDao storeDao = this.database.appDatabase.savedItemsDao();
        c1.b_2.e(storeDao);
        return storeDao;
    }
}
