/*
 * Adapts one of three MessageDao2 batch operations to a Kotlin one-argument function. A caller
 * holding only a Function1 can pass an ArrayMap to the handler method picked by classId and gets
 * Unit back.
 */
package ui;

import androidx.collection.ArrayMap;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class ActionDispatcher2 implements Function1 {
  // Selects which loader of the handler this instance runs
  public final int classId;

  public final  MessageDao2 handler;

  public ActionDispatcher2( MessageDao2 handler, int classId) {
    this.classId = classId;
    this.handler = handler;
  }

  @Override
   public Object invoke(final Object p0) {
    // Code 0 inserts and 1 deletes; any other value, negative ones included, falls through to
    // updateMessages.
    switch (classId) {
      case 0:
        handler.insertMessages((ArrayMap) p0);
        return Unit.INSTANCE;
      case 1:
        handler.deleteMessages((ArrayMap) p0);
        return Unit.INSTANCE;
      default:
        handler.updateMessages((ArrayMap) p0);
        return Unit.INSTANCE;
    }
  }
}
