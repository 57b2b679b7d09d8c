/*
 * Single-argument callback that sends an ArrayMap to ThreadDao to add, remove or clear reactions,
 * according to the mode set at construction, returning Unit.
 */
package app.messages;

import androidx.collection.ArrayMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ReactionConsumer implements Function1 {
  public final int switchingField;
  public final ThreadDao target;

  public ReactionConsumer(ThreadDao threadDao, int switchingField) {
    this.switchingField = switchingField;
    this.target = threadDao;
  }

  @Override
  public final Object invoke(Object obj) {
    // 0 adds, 1 removes, and any other value, such as 3, clears.
    return switch (this.switchingField) {
      case 0 -> {
        this.target.addReaction((ArrayMap)obj);
        yield Unit.INSTANCE;
      }
      case 1 -> {
        this.target.removeReaction((ArrayMap)obj);
        yield Unit.INSTANCE;
      }
      default -> {
        this.target.clearReactions((ArrayMap)obj);
        yield Unit.INSTANCE;
      }
    };
  }
}
