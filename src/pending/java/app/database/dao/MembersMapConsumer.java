/*
 * Wraps a MemberDao so that loadMembers can be passed as a one-argument Kotlin function,
 * forwarding whatever map the caller supplies.
 */
package app.database.dao;

import androidx.collection.ArrayMap;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

/**
 * Adapts MemberDao.loadMembers to Function1. A non-ArrayMap argument fails the cast.
 */
public final class MembersMapConsumer implements Function1 {
    public final MemberDao dao;

    public MembersMapConsumer(MemberDao memberDao) {
        this.dao = memberDao;
    }

    @Override
    public final Object invoke(Object o) {
        ArrayMap arrayMap = (ArrayMap) o;
        this.dao.loadMembers(arrayMap);
        // The caller always receives Unit.INSTANCE and never a value from loadMembers.
        return Unit.INSTANCE;
    }
}
