/*
 * Hands out the database's filesUploadJobDao(), reached through the AlriliaDatabaseFactory's
 * database field and fetched again on every get() call.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FilesUploadJobDaoProvider implements Factory {
    public final AlriliaDatabaseFactory database;

    public FilesUploadJobDaoProvider(AlriliaDatabaseFactory entityRepository) {
        this.database = entityRepository;
    }

    @Override
    public final Object get() {
        var filesUploadJobDao = this.database.database.filesUploadJobDao();
        // Throws NullPointerException if the database returns null for this DAO.
        Preconditions.checkNotNullFromProvides(filesUploadJobDao);
        return filesUploadJobDao;
    }
}
