/*
 * Adapts MessageDao.fetchRelationship to a Kotlin Function1 taking an ArrayMap, so it can be
 * passed where a one-argument function returning Unit is expected.
 */
package app.database.dao;

import androidx.collection.ArrayMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DaoDelegatingConsumer implements Function1 {
    public final MessageDao dao;

    public DaoDelegatingConsumer(MessageDao messageDao) {
        this.dao = messageDao;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // The argument must be an ArrayMap, or the cast throws ClassCastException.
        ArrayMap map = (ArrayMap) obj;
        this.dao.fetchRelationship(map);
        return Unit.INSTANCE;
    }
}
