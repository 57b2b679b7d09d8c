/*
 * Wraps MemberDao.fetchRelationship as a Kotlin Function1: invoke casts its argument to an
 * ArrayMap, hands it to the DAO and returns Unit.
 */
package app.database.dao;

import androidx.collection.ArrayMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DaoDelegatingConsumer2 implements Function1 {
    public final MemberDao dao;

    public DaoDelegatingConsumer2(MemberDao memberDao) {
        this.dao = memberDao;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Any argument that is not an ArrayMap fails here with ClassCastException.
        ArrayMap map = (ArrayMap) obj;
        this.dao.fetchRelationship(map);
        return Unit.INSTANCE;
    }
}
