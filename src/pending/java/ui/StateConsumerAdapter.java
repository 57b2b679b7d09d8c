/*
 * Adapts a ChannelCacheDao into a one-argument Kotlin function that hands its ArrayMap argument to
 * cacheChannels when kind is 0 and to cacheChannelsByKey for any other kind, returning Unit.
 */
package ui;

import androidx.collection.ArrayMap;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class StateConsumerAdapter implements Function1 {
  public final ChannelCacheDao target;
  // Selects which cache method of the target is invoked
  public final int kind;

  public StateConsumerAdapter(ChannelCacheDao channelCacheDao, int kind) {
    this.kind = kind;
    this.target = channelCacheDao;
  }

  @Override
  public final Object invoke(Object obj) {
    switch (this.kind) {
      case 0: {
        this.target.cacheChannels((ArrayMap) obj);
        return Unit.INSTANCE;
      }
      default: {
        this.target.cacheChannelsByKey((ArrayMap) obj);
        return Unit.INSTANCE;
      }
    }
  }
}
