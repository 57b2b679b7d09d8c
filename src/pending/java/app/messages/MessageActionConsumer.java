/*
 * Single-argument callback that passes an ArrayMap to ThreadDao's hide, unhide or clear message
 * call, picked by the mode given at construction, and returns Unit.
 */
package app.messages;

import androidx.collection.ArrayMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class MessageActionConsumer implements Function1 {
  public final int switchingField;
  public final ThreadDao target;

  public MessageActionConsumer(ThreadDao threadDao, int switchingField) {
    this.switchingField = switchingField;
    this.target = threadDao;
  }

  @Override
  public final Object invoke(Object obj) {
    // 0 hides, 1 unhides, and any other value, for example 5, clears.
    return switch (this.switchingField) {
      case 0 -> {
        this.target.hideMessage((ArrayMap)obj);
        yield Unit.INSTANCE;
      }
      case 1 -> {
        this.target.unhideMessage((ArrayMap)obj);
        yield Unit.INSTANCE;
      }
      default -> {
        this.target.clearMessage((ArrayMap)obj);
        yield Unit.INSTANCE;
      }
    };
  }
}
