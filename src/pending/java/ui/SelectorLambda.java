package ui;

import androidx.collection.ArrayMap;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Mode 0 calls fetchMuteSettings, and any other mode calls fetchChannelDetails. An argument that
 * is not a ArrayMap throws ClassCastException.
 */
public final class SelectorLambda implements Function1 {

  public final ChannelCacheDao target;

  public final int mode;

  public SelectorLambda(final ChannelCacheDao target, final int mode) {
    this.mode = mode;
    this.target = target;
  }

  @Override
  public final Object invoke(final Object p0) {
    switch (mode) {
      case 0:
        target.fetchMuteSettings((ArrayMap) p0);
        return Unit.INSTANCE;
      default:
        target.fetchChannelDetails((ArrayMap) p0);
        return Unit.INSTANCE;
    }
  }
}
