package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.database.dao.AttachmentDao2;

public final class PreviewMessageDaoProvider implements Factory {
    public final AlriliaDatabaseFactory database;

    public PreviewMessageDaoProvider(AlriliaDatabaseFactory entityRepository) {
        this.database = entityRepository;
    }

    /**
     * Queried from appDatabase each time and returned typed as AttachmentDao2.
     */
    @Override
    public final Object get() {
        AttachmentDao2 attachmentDao2 = this.database.database.previewMessageDao();
        Preconditions.checkNotNullFromProvides(attachmentDao2);
        return attachmentDao2;
    }
}
