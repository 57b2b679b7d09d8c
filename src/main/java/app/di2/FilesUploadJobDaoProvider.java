package app.di2;

import dao.FilesUploadJobDao;

public final class FilesUploadJobDaoProvider implements un.d_2 {
    public final EntityRepository database;

    public FilesUploadJobDaoProvider(EntityRepository entityRepository) {
        this.database = entityRepository;
    }

    /**
     * Fetched from appDatabase on every call; this provider keeps no copy of the dao.
     */
    @Override
    public final Object get() {
        FilesUploadJobDao filesUploadJobDao = this.database.appDatabase.filesUploadJobDao();
        c1.b_2.e(filesUploadJobDao);
        return filesUploadJobDao;
    }
}
