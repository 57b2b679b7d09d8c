/*
 * Forwards the ArrayMap passed to invoke to one of two ChannelCacheDao calls, chosen by the kind
 * fixed at construction, and always returns Unit.
 */
package ui;

import androidx.collection.ArrayMap;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Kind 0 saves the given channels; every other value removes them.
 */
public final class ThreadCallbackAdapter implements Function1 {
    /**
     * Final, so a given instance always takes the same branch.
     */
    public final int kind;
    public final ChannelCacheDao channelCacheDao;

    public ThreadCallbackAdapter(ChannelCacheDao channelCacheDao, int i) {
        this.kind = i;
        this.channelCacheDao = channelCacheDao;
    }

    @Override
    public final Object invoke(Object p1) {
        switch (this.kind) {
            case 0:
                // Any argument that is not an ArrayMap makes this cast throw ClassCastException.
                this.channelCacheDao.saveChannels((ArrayMap) p1);
                return Unit.INSTANCE;
            default:
                this.channelCacheDao.removeChannels((ArrayMap) p1);
                return Unit.INSTANCE;
        }
    }
}
