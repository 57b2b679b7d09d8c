package app.di2;

import app.database.dao.AttachmentDao2;

public final class PreviewMessageDaoProvider implements un.d_2 {
    public final EntityRepository database;

    public PreviewMessageDaoProvider(EntityRepository entityRepository) {
        this.database = entityRepository;
    }

    /**
     * Queried from appDatabase each time and returned typed as AttachmentDao2.
     */
    @Override
    public final Object get() {
        AttachmentDao2 attachmentDao2 = this.database.appDatabase.previewMessageDao();
        c1.b_2.e(attachmentDao2);
        return attachmentDao2;
    }
}
