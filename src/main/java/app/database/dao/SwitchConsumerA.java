package app.database.dao;

import app.database.query.MessageDao;
import bp.l_2;
import oo.b0_2;
import v.b_2;

/**
 * Only kind 0 reaches SavedItemDaoImpl; every other kind falls to the default, so target must then
 * be a MessageDao.
 */
public final class SwitchConsumerA implements l_2 {
    public final int kind;
    public final Object target;

    public SwitchConsumerA(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object c(Object obj) {
        int i = this.kind;
        Object obj2 = this.target;
        switch (i) {
            case 0:
                ((SavedItemDaoImpl) obj2).loadRemoteFiles((b_2) obj);
                return b0_2.a;
            default:
                ((MessageDao) obj2).loadAttachments((b_2) obj);
                return b0_2.a;
        }
    }
}
