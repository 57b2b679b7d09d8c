package app.di2;

import app.network.api.ApiService;

/**
 * Returns the database's filesPreviewCacheDao, typed as ApiService, fetched again on every get().
 */
public final class FilesPreviewCacheDaoProvider implements un.d_2 {

  public final AlriliaDatabaseFactory database;

  public FilesPreviewCacheDaoProvider(AlriliaDatabaseFactory database) {
    this.database = database;
  }

  @Override
  public final Object get() {
    ApiService filesPreviewCacheDao = database.database.filesPreviewCacheDao();
    c1.b_2.e(filesPreviewCacheDao);
    return (filesPreviewCacheDao);
  }
}
