/*
 * Passes an ArrayMap to EventHandler.handleCreate when kind is 0 and to handleRemove otherwise. It
 * returns Unit so the object works as a Function1 callback.
 */
package ui;

import androidx.collection.ArrayMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class EventPairConsumer implements Function1 {
  /**
   * Only 0 is special; 1, 2 or any other value reaches handleRemove.
   */
  public final int kind;

  public final EventHandler handler;

  public EventPairConsumer(EventHandler handler, int kind) {
    this.kind = kind;
    this.handler = handler;
  }

  /**
   * The argument is cast to ArrayMap unchecked, so a different type throws before the handler
   * runs.
   */
  @Override
  public Object invoke(Object p0) {
    // kind selects which loader of the handler receives the map
    switch (this.kind) {
      case 0: {
        final EventHandler eventHandler = this.handler;
        eventHandler.handleCreate((ArrayMap) p0);
        Unit unit = Unit.INSTANCE;
        return unit;
      }
      default: {
        final EventHandler eventHandler = this.handler;
        eventHandler.handleRemove((ArrayMap) p0);
        Unit unit = Unit.INSTANCE;
        return unit;
      }
    }
  }
}
