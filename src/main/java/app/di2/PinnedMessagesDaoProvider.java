package app.di2;

import app.database.dao.PinnedMessageDao;

public final class PinnedMessagesDaoProvider implements un.d_2 {
    public final EntityRepository database;

    public PinnedMessagesDaoProvider(EntityRepository entityRepository) {
        this.database = entityRepository;
    }

    /**
     * pinnedMessagesDao() is called on appDatabase for every get(); no instance is cached.
     */
    @Override
    public final Object get() {
        PinnedMessageDao pinnedMessageDao = this.database.appDatabase.pinnedMessagesDao();
        c1.b_2.e(pinnedMessageDao);
        return pinnedMessageDao;
    }
}
