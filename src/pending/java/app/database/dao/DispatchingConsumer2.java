package app.database.dao;

import androidx.collection.ArrayMap;

import app.database.query.MessageDao;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Function1 that hands an ArrayMap to a DAO's fetchRelationship and returns Unit. Kind 0 uses a
 * SavedItemDaoImpl, and every other kind uses the MessageDao imported from app.database.query.
 */
public final class DispatchingConsumer2 implements Function1 {
    public final int kind;
    public final Object target;

    /**
     * The target must match the type its kind expects, otherwise invoke fails with
     * ClassCastException.
     */
    public DispatchingConsumer2(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                ((SavedItemDaoImpl) this.target).fetchRelationship((ArrayMap) obj);
                return Unit.INSTANCE;
            default:
                ((MessageDao) this.target).fetchRelationship((ArrayMap) obj);
                return Unit.INSTANCE;
        }
    }
}
