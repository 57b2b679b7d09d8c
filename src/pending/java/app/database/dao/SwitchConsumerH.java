/*
 * Sends one ArrayMap to one of two loaders, chosen by the kind fixed at construction. Kind 0 calls
 * SavedItemDaoImpl.loadUsers; any other value, for example 1 or 5, calls loadMessageGroups on the
 * imported query-package MessageDao. Both branches return Unit.
 */
package app.database.dao;

import app.database.query.MessageDao;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import androidx.collection.ArrayMap;

public final class SwitchConsumerH implements Function1 {
    public final int kind;
    public final Object target;

    public SwitchConsumerH(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        // kind and target are final, so a given instance always takes the same branch.
        int i = this.kind;
        Object obj2 = this.target;
        // Kind 0 expects a SavedItemDaoImpl target; any other kind expects a MessageDao, else the
        // cast throws.
        switch (i) {
            case 0:
                ((SavedItemDaoImpl) obj2).loadUsers((ArrayMap) obj);
                return Unit.INSTANCE;
            default:
                ((MessageDao) obj2).loadMessageGroups((ArrayMap) obj);
                return Unit.INSTANCE;
        }
    }
}
