package app.database.dao;

import androidx.collection.ArrayMap;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ChannelUnsubscribeFunction implements Function1 {
    public final FileDao dao;

    public ChannelUnsubscribeFunction(FileDao fileDao) {
        this.dao = fileDao;
    }

    /**
     * The argument must be a ArrayMap, or the cast throws ClassCastException.
     */
    @Override
    public final Object invoke(Object obj) {
        this.dao.unsubscribeChannels((ArrayMap) obj);
        return Unit.INSTANCE;
    }
}
