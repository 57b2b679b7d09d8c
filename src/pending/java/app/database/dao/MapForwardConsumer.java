/*
 * Adapts MemberDao.replaceMembers to a Kotlin one-argument function: the argument is cast to
 * ArrayMap and passed on, and Unit is returned.
 */
package app.database.dao;

import androidx.collection.ArrayMap;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class MapForwardConsumer implements Function1 {
  public final MemberDao target;

  public MapForwardConsumer(MemberDao targetRef) {
    this.target = targetRef;
  }

  @Override
  public final Object invoke(Object arg) {
    ArrayMap map = (ArrayMap) arg;
    this.target.replaceMembers(map);
    return Unit.INSTANCE;
  }
}
