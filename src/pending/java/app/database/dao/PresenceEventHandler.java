package app.database.dao;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import androidx.collection.ArrayMap;

/**
 * Hands the map to MemberDao.fetchPresences and always returns Unit.INSTANCE.
 */
public final class PresenceEventHandler implements Function1 {
    public final MemberDao handler;

    public PresenceEventHandler(MemberDao memberDao) {
        this.handler = memberDao;
    }

    @Override
    public final Object invoke(Object obj) {
        // An argument that is not a ArrayMap fails here with ClassCastException.
        ArrayMap map = (ArrayMap) obj;
        MemberDao memberDao = this.handler;
        memberDao.fetchPresences(map);
        return Unit.INSTANCE;
    }
}
