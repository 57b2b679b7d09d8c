package ui;

import androidx.collection.ArrayMap;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Mode 0 calls fetchRelations, and any other mode calls fetchWebHooks. An argument that is not a
 * ArrayMap throws ClassCastException.
 */
public final class DispatchLambda implements Function1 {

  public final StateHolder target;

  public final int mode;

  public DispatchLambda(final StateHolder target, final int mode) {
    this.mode = mode;
    this.target = target;
  }

  @Override
  public final Object invoke(final Object p0) {
    switch (mode) {
      case 0:
        target.fetchRelations((ArrayMap) p0);
        return Unit.INSTANCE;
      default:
        target.fetchWebHooks((ArrayMap) p0);
        return Unit.INSTANCE;
    }
  }
}
