package app.database.dao;

import app.database.query.MessageDao;
import bp.l_2;
import oo.b0_2;
import so.d_2;
import app.coroutines.internal.a_2;
import v.b_2;

/**
 * kind fixes the runtime type target must have. It is SavedItemDaoImpl for 0 and the imported
 * query MessageDao otherwise. A mismatch throws ClassCastException in c.
 */
public final class DeleteAllOrFetchFunction implements l_2 {
  public final int kind;

  public final Object target;

  public DeleteAllOrFetchFunction(int kind, Object target) {
    this.kind = kind;
    this.target = target;
  }

  // kind 0 deletes all saved items as a suspending call, any other kind fetches related rows
  @Override
  public final Object c(Object arg) {
    switch (kind) {
      case 0: {
        Object result = ((SavedItemDaoImpl) target).deleteAll((d_2) arg);
        // A suspended call hands back the marker unchanged, while a finished delete yields b0_2.a
        // instead of its own result.
        return result != a_2.COROUTINE_SUSPENDED ? b0_2.a : result;
      }
      default: {
        b_2 map = (b_2) arg;
        ((MessageDao) target).fetchRelatedRows(map);
        return b0_2.a;
      }
    }
  }
}
