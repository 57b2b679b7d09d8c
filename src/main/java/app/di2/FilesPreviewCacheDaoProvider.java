/*
 * Supplies the ApiService object that the database returns from filesPreviewCacheDao, read through
 * AlriliaDatabaseFactory on each get call; a null result throws through Dagger's provides check.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.network.api.ApiService;

public final class FilesPreviewCacheDaoProvider implements Factory {

  public final AlriliaDatabaseFactory database;

  public FilesPreviewCacheDaoProvider(AlriliaDatabaseFactory database) {
    this.database = database;
  }

  @Override
  public final Object get() {
    ApiService filesPreviewCacheDao = database.database.filesPreviewCacheDao();
    Preconditions.checkNotNullFromProvides(filesPreviewCacheDao);
    return (filesPreviewCacheDao);
  }
}
