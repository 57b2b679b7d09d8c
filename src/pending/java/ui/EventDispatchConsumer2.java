/*
 * Forwards an ArrayMap to one of three MessageDao handlers, chosen once by the kind given at
 * construction. It returns Kotlin's Unit so the object can serve as a Function1 callback.
 */
package ui;

import androidx.collection.ArrayMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class EventDispatchConsumer2 implements Function1 {
  /**
   * 0 picks handleSend, 1 picks handleEdit, and every other value, such as 2 or -1, falls to
   * handleRemove.
   */
  public final int kind;

  public final MessageDao dao;

  public EventDispatchConsumer2(MessageDao dao, int kind) {
    this.kind = kind;
    this.dao = dao;
  }

  /**
   * The argument is cast to ArrayMap without a check, so any other type throws ClassCastException
   * before the dao is reached.
   */
  @Override
  public Object invoke(Object p0) {
    // kind selects which loader of the dao receives the map
    switch (this.kind) {
      case 0: {
        final MessageDao messageDao = this.dao;
        messageDao.handleSend((ArrayMap) p0);
        Unit unit = Unit.INSTANCE;
        return unit;
      }
      case 1: {
        final MessageDao messageDao = this.dao;
        messageDao.handleEdit((ArrayMap) p0);
        Unit unit = Unit.INSTANCE;
        return unit;
      }
      default: {
        final MessageDao messageDao = this.dao;
        messageDao.handleRemove((ArrayMap) p0);
        Unit unit = Unit.INSTANCE;
        return unit;
      }
    }
  }
}
