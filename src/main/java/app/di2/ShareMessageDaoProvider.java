package app.di2;

import dao.ShareMessageDao;

public final class ShareMessageDaoProvider implements un.d_2 {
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
        c1.b_2.e(shareMessageDao);
        return shareMessageDao;
    }
}
