/*
 * Wraps one of two MessageJoinDao fetch methods, chosen by mode at construction, as a Kotlin
 * one-argument function that passes its ArrayMap argument to that fetch and returns Unit.INSTANCE.
 */
package ui;

import androidx.collection.ArrayMap;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class MapConsumerFunction implements Function1 {
  public final int mode;

  public final MessageJoinDao owner;

  public MapConsumerFunction(MessageJoinDao messageJoinDao, int mode) {
    this.mode = mode;
    this.owner = messageJoinDao;
  }

  @Override
  public final Object invoke(Object obj) {
    // Mode 0 fetches channel message joins. Any other mode fetches thread message joins.
    switch (this.mode) {
      case 0:
        // The unchecked cast means an argument that is not an ArrayMap throws ClassCastException
        // before any fetch runs.
        this.owner.fetchChannelMessageJoins((ArrayMap) obj);
        return Unit.INSTANCE;
      default:
        this.owner.fetchThreadMessageJoins((ArrayMap) obj);
        return Unit.INSTANCE;
    }
  }
}
