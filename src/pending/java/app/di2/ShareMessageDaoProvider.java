package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dao.ShareMessageDao;

public final class ShareMessageDaoProvider implements Factory {
    public final EntityRepository database;

    public ShareMessageDaoProvider(EntityRepository entityRepository) {
        this.database = entityRepository;
    }

    /**
     * shareMessageDao() is fetched from appDatabase on each call, not cached.
     */
    @Override
    public final Object get() {
        ShareMessageDao shareMessageDao = this.database.appDatabase.shareMessageDao();
        Preconditions.checkNotNullFromProvides(shareMessageDao);
        return shareMessageDao;
    }
}
