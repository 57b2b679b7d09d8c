/*
 * Wraps one of two SavedItemDaoImpl loaders in a Kotlin Function1 that takes an ArrayMap and
 * returns Unit, with the choice fixed at construction.
 */
package ui;

import androidx.collection.ArrayMap;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class ActionDispatcher22 implements Function1 {
  // Selects which loader of the handler this instance runs
  public final int classId;

  public final  SavedItemDaoImpl handler;

  public ActionDispatcher22( SavedItemDaoImpl handler, int classId) {
    this.classId = classId;
    this.handler = handler;
  }

  @Override
   public Object invoke(final Object p0) {
    // Only 0 picks loadChannels; every other code, such as 1 or -1, runs loadChannelUsers.
    switch (classId) {
      case 0:
        handler.loadChannels((ArrayMap) p0);
        return Unit.INSTANCE;
      default:
        handler.loadChannelUsers((ArrayMap) p0);
        return Unit.INSTANCE;
    }
  }
}
