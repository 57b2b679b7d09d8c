/*
 * Exposes the database's FilesDao, read through AlriliaDatabaseFactory on each get call; Dagger's
 * provides check throws if the DAO comes back null.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.database.dao.FilesDao;

public final class FilesDaoProvider implements Factory {

  public final AlriliaDatabaseFactory database;

  public FilesDaoProvider(AlriliaDatabaseFactory database) {
    this.database = database;
  }

  @Override
  public final Object get() {
    FilesDao filesDao = database.database.filesDao();
    Preconditions.checkNotNullFromProvides(filesDao);
    return (filesDao);
  }
}
