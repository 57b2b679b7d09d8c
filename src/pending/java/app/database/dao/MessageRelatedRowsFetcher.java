package app.database.dao;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import androidx.collection.ArrayMap;

/**
 * Passes its argument, cast to ArrayMap, to MessageDao.fetchRelatedRows, and always returns Unit.INSTANCE.
 */
public final class MessageRelatedRowsFetcher implements Function1 {
  public final MessageDao target;

  public MessageRelatedRowsFetcher(MessageDao target) {
    this.target = target;
  }

  @Override
  public final Object invoke(Object arg) {
    ArrayMap map = (ArrayMap) arg;
    target.fetchRelatedRows(map);
    return Unit.INSTANCE;
  }
}
