/*
 * Adapts a MessageRoomDao into a one-argument Kotlin function that casts its argument to an
 * ArrayMap, passes it to one of three loaders chosen by kind, and returns Unit.
 */
package ui;

import androidx.collection.ArrayMap;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class ConsumerAdapter implements Function1 {
  public final MessageRoomDao target;
  // Selects which loader of the target is invoked
  public final int kind;

  public ConsumerAdapter(MessageRoomDao messageRoomDao, int kind) {
    this.kind = kind;
    this.target = messageRoomDao;
  }

  @Override
  public final Object invoke(Object obj) {
    switch (this.kind) {
      case 0: {
        this.target.loadEmbeddedMessages((ArrayMap) obj);
        return Unit.INSTANCE;
      }
      case 1: {
        this.target.loadEmbeddedVoiceRecording((ArrayMap) obj);
        return Unit.INSTANCE;
      }
      // Every kind other than 0 or 1, negative values included, reaches loadEmbeddedMessage.
      default: {
        this.target.loadEmbeddedMessage((ArrayMap) obj);
        return Unit.INSTANCE;
      }
    }
  }
}
