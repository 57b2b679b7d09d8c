/*
 * One function class serves two map consumers chosen by kind: 0 forwards the ArrayMap to
 * MessageRepository.setMessages, and every other value forwards it to StringUpdateDao.setStrings.
 * The target must be of the matching type or the cast fails.
 */
package app.database.dao;

import androidx.collection.ArrayMap;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SwitchingConsumer implements Function1 {
  public final int kind;
  public final Object target;

  public SwitchingConsumer(int kind, Object targetRef) {
    this.kind = kind;
    this.target = targetRef;
  }

  @Override
  public final Object invoke(Object arg) {
    switch (this.kind) {
      case 0: {
        ArrayMap map = (ArrayMap) arg;
        MessageRepository self = (MessageRepository) this.target;
        self.setMessages(map);
        return Unit.INSTANCE;
      }
      default: {
        ArrayMap map = (ArrayMap) arg;
        StringUpdateDao self = (StringUpdateDao) this.target;
        self.setStrings(map);
        return Unit.INSTANCE;
      }
    }
  }
}
