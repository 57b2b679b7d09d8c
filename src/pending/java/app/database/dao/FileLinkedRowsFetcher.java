package app.database.dao;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import androidx.collection.ArrayMap;

/**
 * Passes its argument, cast to ArrayMap, to FileDao.fetchLinkedRows, and always returns Unit.INSTANCE.
 */
public final class FileLinkedRowsFetcher implements Function1 {
  public final FileDao target;

  public FileLinkedRowsFetcher(FileDao target) {
    this.target = target;
  }

  @Override
  public final Object invoke(Object arg) {
    ArrayMap map = (ArrayMap) arg;
    target.fetchLinkedRows(map);
    return Unit.INSTANCE;
  }
}
