/*
 * Adapts a MessageDao into a one-argument Kotlin function that hands its ArrayMap argument to
 * cacheMessages when kind is 0 and to cacheMessagesByChannel for any other kind, returning Unit.
 */
package ui;

import androidx.collection.ArrayMap;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class ListConsumerAdapter implements Function1 {
  public final MessageDao target;
  // Selects which cache method of the target is invoked
  public final int kind;

  public ListConsumerAdapter(MessageDao messageDao, int kind) {
    this.kind = kind;
    this.target = messageDao;
  }

  @Override
  public final Object invoke(Object obj) {
    switch (this.kind) {
      case 0: {
        this.target.cacheMessages((ArrayMap) obj);
        return Unit.INSTANCE;
      }
      default: {
        this.target.cacheMessagesByChannel((ArrayMap) obj);
        return Unit.INSTANCE;
      }
    }
  }
}
