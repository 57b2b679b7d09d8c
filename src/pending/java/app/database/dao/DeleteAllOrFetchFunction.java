package app.database.dao;

import app.database.query.MessageDao;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import androidx.collection.ArrayMap;

/**
 * kind fixes the runtime type target must have. It is SavedItemDaoImpl for 0 and the imported
 * query MessageDao otherwise. A mismatch throws ClassCastException in c.
 */
public final class DeleteAllOrFetchFunction implements Function1 {
  public final int kind;

  public final Object target;

  public DeleteAllOrFetchFunction(int kind, Object target) {
    this.kind = kind;
    this.target = target;
  }

  // kind 0 deletes all saved items as a suspending call, any other kind fetches related rows
  @Override
  public final Object invoke(Object arg) {
    switch (kind) {
      case 0: {
        Object result = ((SavedItemDaoImpl) target).deleteAll((Continuation) arg);
        // A suspended call hands back the marker unchanged, while a finished delete yields Unit.INSTANCE
        // instead of its own result.
        return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
      }
      default: {
        ArrayMap map = (ArrayMap) arg;
        ((MessageDao) target).fetchRelatedRows(map);
        return Unit.INSTANCE;
      }
    }
  }
}
