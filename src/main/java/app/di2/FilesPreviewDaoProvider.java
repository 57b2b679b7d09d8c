package app.di2;

import app.network.api.ChannelRemoteSource;

public final class FilesPreviewDaoProvider implements un.d_2 {
    public final EntityRepository database;

    public FilesPreviewDaoProvider(EntityRepository entityRepository) {
        this.database = entityRepository;
    }

    /**
     * Asks appDatabase for the dao on every call; nothing is cached in this provider.
     */
    @Override
    public final Object get() {
        ChannelRemoteSource filesPreviewDao = this.database.appDatabase.filesPreviewDao();
        c1.b_2.e(filesPreviewDao);
        return filesPreviewDao;
    }
}
