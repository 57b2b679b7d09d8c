/*
 * Sends one ArrayMap to one of two loaders, chosen by the kind fixed at construction. Kind 0 calls
 * MessageDao.loadMessagePreviews; any other value, for example 1 or -8, calls
 * ActiveUserDaoImpl.fetchWorkspacePermissions. Both branches return Unit.
 */
package app.database.dao;

import app.activeUser.ActiveUserDaoImpl;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import androidx.collection.ArrayMap;

public final class SwitchConsumerK implements Function1 {
    public final int kind;
    public final Object target;

    public SwitchConsumerK(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        // kind and target are final, so a given instance always takes the same branch, and the map
        // cast happens only inside the chosen call.
        int i = this.kind;
        Object obj2 = this.target;
        // Kind 0 expects a MessageDao target; any other kind expects an ActiveUserDaoImpl, else
        // the cast throws ClassCastException.
        switch (i) {
            case 0:
                ((MessageDao) obj2).loadMessagePreviews((ArrayMap) obj);
                return Unit.INSTANCE;
            default:
                ((ActiveUserDaoImpl) obj2).fetchWorkspacePermissions((ArrayMap) obj);
                return Unit.INSTANCE;
        }
    }
}
