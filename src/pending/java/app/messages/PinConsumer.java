/*
 * Single-argument callback that forwards an ArrayMap to ThreadDao's pin, unpin or clear-pins call
 * according to its construction-time mode and returns Unit.
 */
package app.messages;

import androidx.collection.ArrayMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PinConsumer implements Function1 {
  public final int switchingField;
  public final ThreadDao target;

  public PinConsumer(ThreadDao threadDao, int switchingField) {
    this.switchingField = switchingField;
    this.target = threadDao;
  }

  @Override
  public final Object invoke(Object obj) {
    // 0 pins, 1 unpins, and any other value, such as 2 or -1, clears the pins.
    return switch (this.switchingField) {
      case 0 -> {
        this.target.pinMessage((ArrayMap)obj);
        yield Unit.INSTANCE;
      }
      case 1 -> {
        this.target.unpinMessage((ArrayMap)obj);
        yield Unit.INSTANCE;
      }
      default -> {
        this.target.clearPins((ArrayMap)obj);
        yield Unit.INSTANCE;
      }
    };
  }
}
