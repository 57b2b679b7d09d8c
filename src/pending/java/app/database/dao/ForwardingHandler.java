/*
 * Function1 that forwards an ArrayMap to one of two DAO methods; kind, fixed at construction,
 * decides what type target must be.
 */
package app.database.dao;

import app.database.query.MessageQueryDao;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import androidx.collection.ArrayMap;

public final class ForwardingHandler implements Function1 {
    public final int kind;
    public final Object target;

    public ForwardingHandler(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        // kind selects which DAO the map is handed to
        switch (this.kind) {
            // kind 0 expects a SavedItemDaoImpl; any other value, negative ones included, casts
            // target to MessageQueryDao, and a mismatch throws ClassCastException.
            case 0:
                ((SavedItemDaoImpl) this.target).loadChannelDetails((ArrayMap) obj);
                return Unit.INSTANCE;
            default:
                ((MessageQueryDao) this.target).updateMessages((ArrayMap) obj);
                return Unit.INSTANCE;
        }
    }
}
