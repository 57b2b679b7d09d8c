package app.database.dao;

import app.activeUser.ActiveUserDaoImpl;
import bp.l_2;
import oo.b0_2;
import v.b_2;

public final class SwitchConsumerK implements l_2 {
    public final int kind;
    public final Object target;

    public SwitchConsumerK(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object c(Object obj) {
        int i = this.kind;
        Object obj2 = this.target;
        // Kind 0 expects a MessageDao target; any other kind expects an ActiveUserDaoImpl, else
        // the cast throws ClassCastException.
        switch (i) {
            case 0:
                ((MessageDao) obj2).loadMessagePreviews((b_2) obj);
                return b0_2.a;
            default:
                ((ActiveUserDaoImpl) obj2).loadActiveUser((b_2) obj);
                return b0_2.a;
        }
    }
}
