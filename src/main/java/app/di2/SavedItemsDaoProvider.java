/*
 * Supplies the database's savedItemsDao(), typed here as StoreDao, obtained through the
 * AlriliaDatabaseFactory on every get().
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.database.dao.StoreDao;

public final class SavedItemsDaoProvider implements Factory {
    public final AlriliaDatabaseFactory database;

    public SavedItemsDaoProvider(AlriliaDatabaseFactory entityRepository) {
        this.database = entityRepository;
    }

    @Override
    public final Object get() {
        StoreDao storeDao = this.database.database.savedItemsDao();
        // Throws NullPointerException if the database returns null for this DAO.
        Preconditions.checkNotNullFromProvides(storeDao);
        return storeDao;
    }
}
