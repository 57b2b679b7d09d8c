package app.database.dao;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import androidx.collection.ArrayMap;

/**
 * Exposes MemberDao.update as a one-argument function; an argument that is not a ArrayMap fails the
 * cast.
 */
public final class SubscriptionAdapter implements Function1 {
    public final MemberDao handler;

    public SubscriptionAdapter(MemberDao memberDao) {
        this.handler = memberDao;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        ArrayMap p0 = (ArrayMap) obj;
        this.handler.update(p0);
        return Unit.INSTANCE;
    }
}
