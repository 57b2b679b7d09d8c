package app.database.dao;

import app.database.query.MessageDao;
import bp.l_2;
import oo.b0_2;
import v.b_2;

public final class RowsFetchFunction implements l_2 {
  public final int kind;

  public final Object target;

  public RowsFetchFunction(int kind, Object target) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final Object c(Object arg) {
    // kind 0 needs a SavedItemDaoImpl target, and any other kind needs the imported query
    // MessageDao. A mismatch throws ClassCastException.
    switch (kind) {
      case 0: {
        ((SavedItemDaoImpl) target).fetchRelatedRows((b_2) arg);
        return b0_2.a;
      }
      default: {
        ((MessageDao) target).fetchLinkedRows((b_2) arg);
        return b0_2.a;
      }
    }
  }
}
