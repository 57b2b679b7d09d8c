package app.database.dao;

import androidx.collection.ArrayMap;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Adapts the file DAO's replaceEntities to a Kotlin Function1 taking an ArrayMap; a non-ArrayMap
 * argument throws ClassCastException.
 */
public final class EntityReplaceFunction implements Function1 {
    public final FileDao dao;

    public EntityReplaceFunction(FileDao fileDao) {
        this.dao = fileDao;
    }

    @Override
    public final Object invoke(Object obj) {
        this.dao.replaceEntities((ArrayMap) obj);
        return Unit.INSTANCE;
    }
}
