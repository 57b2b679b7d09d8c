/*
 * Dispatches on kind: 0 passes the ArrayMap argument to SavedItemDaoImpl.fetchRelatedRows, and any
 * other kind passes it to MessageDao.fetchLinkedRows. Both paths return Unit.INSTANCE.
 */
package app.database.dao;

import app.database.query.MessageDao;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import androidx.collection.ArrayMap;

public final class RowsFetchFunction implements Function1 {
  public final int kind;

  /**
   * target must be a SavedItemDaoImpl when kind is 0 and a MessageDao otherwise, or invoke throws
   * ClassCastException.
   */
  public final Object target;

  public RowsFetchFunction(int kind, Object target) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final Object invoke(Object arg) {
    switch (kind) {
      case 0: {
        ((SavedItemDaoImpl) target).fetchRelatedRows((ArrayMap) arg);
        return Unit.INSTANCE;
      }
      default: {
        ((MessageDao) target).fetchLinkedRows((ArrayMap) arg);
        return Unit.INSTANCE;
      }
    }
  }
}
