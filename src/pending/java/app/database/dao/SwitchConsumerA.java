/*
 * Forwards an ArrayMap to one of two loaders picked by kind: 0 sends it to
 * SavedItemDaoImpl.loadRemoteFiles, and any other value sends it to MessageDao.loadAttachments. It
 * always returns Unit.
 */
package app.database.dao;

import app.database.query.MessageDao;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import androidx.collection.ArrayMap;

public final class SwitchConsumerA implements Function1 {
    public final int kind;
    public final Object target;

    public SwitchConsumerA(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.kind;
        Object obj2 = this.target;
        switch (i) {
            case 0:
                ((SavedItemDaoImpl) obj2).loadRemoteFiles((ArrayMap) obj);
                return Unit.INSTANCE;
            // Every nonzero kind, such as 1 or -1, lands here, so target must then be a MessageDao
            // or the cast throws.
            default:
                ((MessageDao) obj2).loadAttachments((ArrayMap) obj);
                return Unit.INSTANCE;
        }
    }
}
