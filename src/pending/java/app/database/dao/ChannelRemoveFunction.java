package app.database.dao;

import androidx.collection.ArrayMap;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ChannelRemoveFunction implements Function1 {
    public final MemberDao dao;

    public ChannelRemoveFunction(MemberDao memberDao) {
        this.dao = memberDao;
    }

    /**
     * The argument must be a ArrayMap, or the cast throws ClassCastException.
     */
    @Override
    public final Object invoke(Object obj) {
        this.dao.removeChannels((ArrayMap) obj);
        return Unit.INSTANCE;
    }
}
