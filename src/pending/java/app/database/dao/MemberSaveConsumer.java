/*
 * Wraps a MemberDao so that saveMembers can be passed where a one-argument Kotlin function is
 * expected, forwarding the map it receives.
 */
package app.database.dao;

import androidx.collection.ArrayMap;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

/**
 * Adapts MemberDao.saveMembers to Function1. The argument must be an ArrayMap.
 */
public final class MemberSaveConsumer implements Function1 {
    public final MemberDao dao;

    public MemberSaveConsumer(MemberDao memberDao) {
        this.dao = memberDao;
    }

    @Override
    public final Object invoke(Object o) {
        ArrayMap arrayMap = (ArrayMap) o;
        this.dao.saveMembers(arrayMap);
        // The caller always gets Unit.INSTANCE, and nothing from saveMembers is passed back.
        return Unit.INSTANCE;
    }
}
