/*
 * Exposes FileDao.fetchRelationship as a Kotlin Function1 over an ArrayMap. invoke delegates to
 * the DAO and returns Unit.
 */
package app.database.dao;

import androidx.collection.ArrayMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DaoDelegatingConsumer3 implements Function1 {
    public final FileDao dao;

    public DaoDelegatingConsumer3(FileDao fileDao) {
        this.dao = fileDao;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // The argument must be an ArrayMap, or the cast throws ClassCastException.
        ArrayMap map = (ArrayMap) obj;
        this.dao.fetchRelationship(map);
        return Unit.INSTANCE;
    }
}
