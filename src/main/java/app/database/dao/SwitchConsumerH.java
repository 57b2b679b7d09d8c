package app.database.dao;

import app.database.query.MessageDao;
import bp.l_2;
import oo.b0_2;
import v.b_2;

public final class SwitchConsumerH implements l_2 {
    public final int kind;
    public final Object target;

    public SwitchConsumerH(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object c(Object obj) {
        int i = this.kind;
        Object obj2 = this.target;
        // Kind 0 expects a SavedItemDaoImpl target; any other kind expects a MessageDao, else the
        // cast throws.
        switch (i) {
            case 0:
                ((SavedItemDaoImpl) obj2).loadUsers((b_2) obj);
                return b0_2.a;
            default:
                ((MessageDao) obj2).loadMessageGroups((b_2) obj);
                return b0_2.a;
        }
    }
}
