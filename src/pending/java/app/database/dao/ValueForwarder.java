package app.database.dao;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import androidx.collection.ArrayMap;

// Hands one batch of relation keys back to the message DAO for loading.
public final class ValueForwarder implements Function1 {
  public final MessageDao receiver;

  public ValueForwarder(final MessageDao receiver) {
    this.receiver = receiver;
  }

  /**
   * Any argument other than a ArrayMap throws ClassCastException. The result is always Unit.INSTANCE.
   */
  @Override
  public final Object invoke(final Object _p) {
    final ArrayMap p = (ArrayMap) _p;
    receiver.fetchRelationshipBatch(p);
    return Unit.INSTANCE;
  }
}
