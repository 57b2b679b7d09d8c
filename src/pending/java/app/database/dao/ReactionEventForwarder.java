package app.database.dao;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import androidx.collection.ArrayMap;

/**
 * Hands each event to MemberDao.update; the argument must be a ArrayMap or the cast fails.
 */
public final class ReactionEventForwarder implements Function1 {
    public final MemberDao memberDao;

    public ReactionEventForwarder(MemberDao memberDao) {
        this.memberDao = memberDao;
    }

    @Override
    public final Object invoke(Object obj) {
        this.memberDao.update((ArrayMap) obj);
        return Unit.INSTANCE;
    }
}
