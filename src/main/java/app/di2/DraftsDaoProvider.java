/*
 * Exposes the BlockDao that the database returns from draftsDao, looked up through
 * AlriliaDatabaseFactory on each get call and rejected with an exception if it is null.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.database.dao.BlockDao;

public final class DraftsDaoProvider implements Factory {

  public final AlriliaDatabaseFactory database;

  public DraftsDaoProvider(AlriliaDatabaseFactory database) {
    this.database = database;
  }

  @Override
  public final Object get() {
    BlockDao draftsDao = database.database.draftsDao();
    Preconditions.checkNotNullFromProvides(draftsDao);
    return (draftsDao);
  }
}
