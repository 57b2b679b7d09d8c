/*
 * Dagger factory for the retention repository. It keeps five providers: a RetentionApi, the
 * messages, files and channels DAOs, and the database. Each get() takes one value from every
 * provider and passes them to a new RetentionRepository.
 */
package app.di.database;

import app.database.dao.ChannelsDao;
import app.database.dao.FilesDao;
import app.database.dao.MessagesDao;

import com.alrilia.feature.database.AlriliaDatabase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DatabaseRepositoryFactory implements Factory {
  public final Provider<RetentionApi> helperProvider;

  public final Provider<MessagesDao> cursorProvider;

  public final Provider<FilesDao> queryProvider;

  public final Provider<ChannelsDao> schemaProvider;

  public final Provider<AlriliaDatabase> databaseProvider;

  public DatabaseRepositoryFactory(Provider<RetentionApi> helperProvider,
      Provider<MessagesDao> cursorProvider,
      Provider<app.database.dao.FilesDao> queryProvider,
      Provider<ChannelsDao> schemaProvider,
      Provider<AlriliaDatabase> databaseProvider) {
    this.helperProvider = helperProvider;
    this.cursorProvider = cursorProvider;
    this.queryProvider = queryProvider;
    this.schemaProvider = schemaProvider;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public final Object get() {
    // A new repository is built on every call. Arguments go in constructor order (API, messages
    // DAO, files DAO, channels DAO, database), whatever the field names suggest.
    return new RetentionRepository(helperProvider.get(), cursorProvider.get(), queryProvider.get(), schemaProvider.get(), databaseProvider.get());
  }
}
