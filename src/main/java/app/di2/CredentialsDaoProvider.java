/*
 * Exposes the SyncStateDao that the database returns from credentialsDao, reading the database
 * through AlriliaDatabaseFactory on every get call; a null result throws through Dagger's provides
 * check.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.database.dao.SyncStateDao;

public final class CredentialsDaoProvider implements Factory {

  public final AlriliaDatabaseFactory database;

  public CredentialsDaoProvider(AlriliaDatabaseFactory database) {
    this.database = database;
  }

  @Override
  public final Object get() {
    SyncStateDao credentialsDao = database.database.credentialsDao();
    Preconditions.checkNotNullFromProvides(credentialsDao);
    return (credentialsDao);
  }
}
