/*
 * Fetches the PreviewMessageDao from the AlriliaDatabaseFactory's database.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.database.dao.PreviewMessageDao;

public final class PreviewMessageDaoProvider implements Factory {
    public final AlriliaDatabaseFactory database;

    public PreviewMessageDaoProvider(AlriliaDatabaseFactory entityRepository) {
        this.database = entityRepository;
    }

    /**
     * Queried from appDatabase each time and returned typed as PreviewMessageDao.
     */
    @Override
    public final Object get() {
        PreviewMessageDao attachmentDao2 = this.database.database.previewMessageDao();
        // A null DAO throws NullPointerException at this check.
        Preconditions.checkNotNullFromProvides(attachmentDao2);
        return attachmentDao2;
    }
}
