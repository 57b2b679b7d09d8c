package ui;

import collection.CompactMap;
import core.UnitValue;
import functions.Func1;

/**
 * Kind 0 saves the given channels; every other value removes them.
 */
public final class ThreadCallbackAdapter implements Func1 {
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
                this.channelCacheDao.saveChannels((CompactMap) p1);
                return UnitValue.INSTANCE;
            default:
                this.channelCacheDao.removeChannels((CompactMap) p1);
                return UnitValue.INSTANCE;
        }
    }
}
