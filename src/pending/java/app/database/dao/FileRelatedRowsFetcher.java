package app.database.dao;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import androidx.collection.ArrayMap;

/**
 * Passes its argument, cast to ArrayMap, to FileDao.fetchRelatedRows, and always returns Unit.INSTANCE.
 */
public final class FileRelatedRowsFetcher implements Function1 {
  public final FileDao target;

  public FileRelatedRowsFetcher(FileDao target) {
    this.target = target;
  }

  @Override
  public final Object invoke(Object arg) {
    ArrayMap map = (ArrayMap) arg;
    target.fetchRelatedRows(map);
    return Unit.INSTANCE;
  }
}
