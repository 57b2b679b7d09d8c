/*
 * Exposes the filesPreviewDao() of the database held by an AlriliaDatabaseFactory, typed here as
 * ChannelRemoteSource, and looks it up again on every get() call.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.network.api.ChannelRemoteSource;

public final class FilesPreviewDaoProvider implements Factory {
    public final AlriliaDatabaseFactory database;

    public FilesPreviewDaoProvider(AlriliaDatabaseFactory entityRepository) {
        this.database = entityRepository;
    }

    @Override
    public final Object get() {
        ChannelRemoteSource filesPreviewDao = this.database.database.filesPreviewDao();
        // A null DAO throws NullPointerException here instead of entering the graph.
        Preconditions.checkNotNullFromProvides(filesPreviewDao);
        return filesPreviewDao;
    }
}
