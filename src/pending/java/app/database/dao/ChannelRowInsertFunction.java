package app.database.dao;

import androidx.collection.ArrayMap;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ChannelRowInsertFunction implements Function1 {
    public final ChannelDao dao;

    public ChannelRowInsertFunction(ChannelDao channelDao) {
        this.dao = channelDao;
    }

    /**
     * The argument must be a ArrayMap, or the cast throws ClassCastException.
     */
    @Override
    public final Object invoke(Object obj) {
        this.dao.insertChannelRows((ArrayMap) obj);
        return Unit.INSTANCE;
    }
}
