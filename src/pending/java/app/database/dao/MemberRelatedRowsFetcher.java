package app.database.dao;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import androidx.collection.ArrayMap;

/**
 * Passes its argument, cast to ArrayMap, to MemberDao.fetchRelatedRows, and always returns Unit.INSTANCE.
 */
public final class MemberRelatedRowsFetcher implements Function1 {
  public final MemberDao target;

  public MemberRelatedRowsFetcher(MemberDao target) {
    this.target = target;
  }

  @Override
  public final Object invoke(Object arg) {
    ArrayMap map = (ArrayMap) arg;
    target.fetchRelatedRows(map);
    return Unit.INSTANCE;
  }
}
