package app.database.dao;

import androidx.collection.ArrayMap;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ChannelSubscribeFunction implements Function1 {
    public final MemberDao dao;

    public ChannelSubscribeFunction(MemberDao memberDao) {
        this.dao = memberDao;
    }

    /**
     * The argument must be a ArrayMap, or the cast throws ClassCastException.
     */
    @Override
    public final Object invoke(Object obj) {
        this.dao.subscribeChannels((ArrayMap) obj);
        return Unit.INSTANCE;
    }
}
