/*
 * Single-argument callback that mutes or unmutes a thread through ThreadDao with the given
 * ArrayMap, depending on its construction-time mode, returning Unit.
 */
package app.messages;

import androidx.collection.ArrayMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class MuteConsumer implements Function1 {
  public final int switchingField;
  public final ThreadDao target;

  public MuteConsumer(ThreadDao threadDao, int switchingField) {
    this.switchingField = switchingField;
    this.target = threadDao;
  }

  @Override
  public final Object invoke(Object obj) {
    // Only 0 mutes; every other value, including 1 or 2, unmutes.
    return switch (this.switchingField) {
      case 0 -> {
        this.target.muteThread((ArrayMap)obj);
        yield Unit.INSTANCE;
      }
      default -> {
        this.target.unmuteThread((ArrayMap)obj);
        yield Unit.INSTANCE;
      }
    };
  }
}
