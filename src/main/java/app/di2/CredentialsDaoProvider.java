package app.di2;

import app.database.dao.SyncStateDao;

/**
 * Returns the database's credentialsDao, typed as SyncStateDao, which AuthRepositoryProvider
 * consumes.
 */
public final class CredentialsDaoProvider implements un.d_2 {

  public final AlriliaDatabaseFactory database;

  public CredentialsDaoProvider(AlriliaDatabaseFactory database) {
    this.database = database;
  }

  @Override
  public final Object get() {
    SyncStateDao credentialsDao = database.database.credentialsDao();
    c1.b_2.e(credentialsDao);
    return (credentialsDao);
  }
}
