/*
 * Forwards an ArrayMap to one of three EventHandler update methods chosen by variant: 0 updates
 * users, 1 updates reactions, and any other value updates threads. Every path returns Unit.
 */
package ui;

import androidx.collection.ArrayMap;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class StateListConsumer implements Function1 {

  // Selects which map update this instance forwards to
  public final int variant;

  public final EventHandler handler;

  public StateListConsumer(EventHandler eventType, int i) {
    variant = i;

    handler = eventType;
  }

  @Override
  public final Object invoke(Object p) {
    int i = variant;

    EventHandler _this = handler;

    switch (i) {
      case 0: {
        _this.updateUsersMap((ArrayMap) p);

        return Unit.INSTANCE;
      }
      case 1: {
        _this.updateReactionsMap((ArrayMap) p);

        return Unit.INSTANCE;
      }
      // Every variant value other than 0 and 1 lands here.
      default: {
        _this.updateThreadsMap((ArrayMap) p);

        return Unit.INSTANCE;
      }
    }
  }
}
