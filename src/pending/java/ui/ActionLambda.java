package ui;

import androidx.collection.ArrayMap;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Mode 0 calls fetchMessageDetails, and any other mode calls fetchReplyDetails. An argument that
 * is not a ArrayMap throws ClassCastException.
 */
public final class ActionLambda implements Function1 {

  public final MessageDao target;

  public final int mode;

  public ActionLambda(final MessageDao target, final int mode) {
    this.mode = mode;
    this.target = target;
  }

  @Override
  public final Object invoke(final Object p0) {
    switch (mode) {
      case 0:
        target.fetchMessageDetails((ArrayMap) p0);
        return Unit.INSTANCE;
      default:
        target.fetchReplyDetails((ArrayMap) p0);
        return Unit.INSTANCE;
    }
  }
}
