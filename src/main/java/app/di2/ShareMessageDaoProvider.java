/*
 * Returns the database's shareMessageDao() through the AlriliaDatabaseFactory, repeating the
 * lookup on every get() call.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ShareMessageDaoProvider implements Factory {
    public final AlriliaDatabaseFactory database;

    public ShareMessageDaoProvider(AlriliaDatabaseFactory entityRepository) {
        this.database = entityRepository;
    }

    @Override
    public final Object get() {
        var shareMessageDao = this.database.database.shareMessageDao();
        // Throws NullPointerException if the database yields null.
        Preconditions.checkNotNullFromProvides(shareMessageDao);
        return shareMessageDao;
    }
}
