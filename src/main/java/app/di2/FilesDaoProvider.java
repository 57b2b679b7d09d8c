package app.di2;

import app.database.dao.FilesDao;

/**
 * Returns the database's filesDao; it is looked up on every get(), and nothing is cached.
 */
public final class FilesDaoProvider implements un.d_2 {

  public final AlriliaDatabaseFactory database;

  public FilesDaoProvider(AlriliaDatabaseFactory database) {
    this.database = database;
  }

  @Override
  public final Object get() {
    FilesDao filesDao = database.database.filesDao();
    c1.b_2.e(filesDao);
    return (filesDao);
  }
}
