/*
 * Binds a MessageDao2 and a fixed code into a Kotlin Function1 that passes an ArrayMap to
 * deleteByChannel or clearMessages and returns Unit.
 */
package ui;

import androidx.collection.ArrayMap;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class ActionHandlerDispatcher implements Function1 {
  // Selects which loader of the handler this instance runs
  public final int classId;

  public final  MessageDao2 handler;

  public ActionHandlerDispatcher( MessageDao2 handler, int classId) {
    this.classId = classId;
    this.handler = handler;
  }

  @Override
   public Object invoke(final Object p0) {
    // Code 0 runs deleteByChannel and any other value runs clearMessages; an argument that is not
    // an ArrayMap fails the cast with ClassCastException.
    switch (classId) {
      case 0:
        handler.deleteByChannel((ArrayMap) p0);
        return Unit.INSTANCE;
      default:
        handler.clearMessages((ArrayMap) p0);
        return Unit.INSTANCE;
    }
  }
}
