/*
 * Single-argument callback that applies one of four thread-state changes through ThreadDao to the
 * given ArrayMap, chosen by its construction-time mode, and returns Unit.
 */
package app.messages;

import androidx.collection.ArrayMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ThreadStateConsumer implements Function1 {
  public final int switchingField;
  public final ThreadDao target;

  public ThreadStateConsumer(ThreadDao threadDao, int switchingField) {
    this.switchingField = switchingField;
    this.target = threadDao;
  }

  @Override
  public final Object invoke(Object obj) {
    // 0 marks following, 1 unfollowing, 2 read, and any other value, e.g. 3 or 9, marks unread.
    return switch (this.switchingField) {
      case 0 -> {
        this.target.markFollowing((ArrayMap)obj);
        yield Unit.INSTANCE;
      }
      case 1 -> {
        this.target.markUnfollowing((ArrayMap)obj);
        yield Unit.INSTANCE;
      }
      case 2 -> {
        this.target.markRead((ArrayMap)obj);
        yield Unit.INSTANCE;
      }
      default -> {
        this.target.markUnread((ArrayMap)obj);
        yield Unit.INSTANCE;
      }
    };
  }
}
