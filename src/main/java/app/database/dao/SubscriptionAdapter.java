package app.database.dao;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import v.b_2;

/**
 * Exposes MemberDao.update as a one-argument function; an argument that is not a b_2 fails the
 * cast.
 */
public final class SubscriptionAdapter implements Function1 {
    public final MemberDao handler;

    public SubscriptionAdapter(MemberDao memberDao) {
        this.handler = memberDao;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        b_2 p0 = (b_2) obj;
        this.handler.update(p0);
        return Unit.INSTANCE;
    }
}
