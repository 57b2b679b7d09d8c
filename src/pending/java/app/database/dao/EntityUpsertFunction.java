package app.database.dao;

import androidx.collection.ArrayMap;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Adapts the message DAO's upsertEntities to a Kotlin Function1 taking an ArrayMap; a non-ArrayMap
 * argument throws ClassCastException.
 */
public final class EntityUpsertFunction implements Function1 {
    public final MessageDao dao;

    public EntityUpsertFunction(MessageDao messageDao) {
        this.dao = messageDao;
    }

    @Override
    public final Object invoke(Object obj) {
        this.dao.upsertEntities((ArrayMap) obj);
        return Unit.INSTANCE;
    }
}
