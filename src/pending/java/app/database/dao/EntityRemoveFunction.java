package app.database.dao;

import androidx.collection.ArrayMap;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Adapts the member DAO's removeEntities to a Kotlin Function1 taking an ArrayMap; a non-ArrayMap
 * argument throws ClassCastException.
 */
public final class EntityRemoveFunction implements Function1 {
    public final MemberDao dao;

    public EntityRemoveFunction(MemberDao memberDao) {
        this.dao = memberDao;
    }

    @Override
    public final Object invoke(Object obj) {
        this.dao.removeEntities((ArrayMap) obj);
        return Unit.INSTANCE;
    }
}
