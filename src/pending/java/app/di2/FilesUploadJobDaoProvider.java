package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dao.FilesUploadJobDao;

public final class FilesUploadJobDaoProvider implements Factory {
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
        Preconditions.checkNotNullFromProvides(filesUploadJobDao);
        return filesUploadJobDao;
    }
}
