/*
 * Sends one ArrayMap to one of two loaders, chosen by the kind fixed at construction. Kind 0 calls
 * ChannelDao.loadChannelRelations; every other value, for example 1 or -5, calls
 * ProfileLoaderDao.loadProfileRelations. Both branches return Unit.
 */
package app.database.dao;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import androidx.collection.ArrayMap;

public final class SwitchConsumerB implements Function1 {
    public final int kind;
    public final Object target;

    public SwitchConsumerB(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        // kind and target are final, so a given instance always takes the same branch.
        int i = this.kind;
        Object obj2 = this.target;
        // Kind 0 expects a ChannelDao target; any other kind expects a ProfileLoaderDao, else the
        // cast throws.
        switch (i) {
            case 0:
                ((ChannelDao) obj2).loadChannelRelations((ArrayMap) obj);
                return Unit.INSTANCE;
            default:
                ((ProfileLoaderDao) obj2).loadProfileRelations((ArrayMap) obj);
                return Unit.INSTANCE;
        }
    }
}
