/*
 * Adapts a Kotlin one-argument function to one of two relation loaders, passing the ArrayMap
 * argument through and returning Unit.
 */
package app.database.dao;

import androidx.collection.ArrayMap;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.database.query.MessageQueryDao;

public final class ForwardingCallback implements Function1 {
    public final int kind;
    public final Object target;

    public ForwardingCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj) {
        // kind selects which DAO the target is and which loader receives the map
        switch (this.kind) {
            case 0:
                ((SavedItemDaoImpl) this.target).fetchRelationshipMessageEntity((ArrayMap) obj);
                return Unit.INSTANCE;
            // Every kind other than 0 lands here; a target that is not a MessageQueryDao fails the
            // cast with ClassCastException.
            default:
                ((MessageQueryDao) this.target).loadSharedMessages((ArrayMap) obj);
                return Unit.INSTANCE;
        }
    }
}
