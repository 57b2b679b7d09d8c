package app.database.dao;

import androidx.collection.ArrayMap;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ChannelUpdateFunction implements Function1 {
    public final MemberDao dao;

    public ChannelUpdateFunction(MemberDao memberDao) {
        this.dao = memberDao;
    }

    /**
     * The argument must be a ArrayMap, or the cast throws ClassCastException.
     */
    @Override
    public final Object invoke(Object obj) {
        this.dao.updateChannels((ArrayMap) obj);
        return Unit.INSTANCE;
    }
}
