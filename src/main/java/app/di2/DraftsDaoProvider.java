package app.di2;

import app.database.dao.BlockDao;

/**
 * Returns the database's draftsDao, typed as BlockDao, looked up again on every get().
 */
public final class DraftsDaoProvider implements un.d_2 {

  public final AlriliaDatabaseFactory database;

  public DraftsDaoProvider(AlriliaDatabaseFactory database) {
    this.database = database;
  }

  @Override
  public final Object get() {
    BlockDao draftsDao = database.database.draftsDao();
    c1.b_2.e(draftsDao);
    return (draftsDao);
  }
}
