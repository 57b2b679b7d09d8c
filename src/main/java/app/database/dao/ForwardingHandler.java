package app.database.dao;

import app.database.query.MessageQueryDao;
import bp.l_2;
import oo.b0_2;
import v.b_2;

public final class ForwardingHandler implements l_2 {
    public final int kind;
    public final Object target;

    /**
     * When kind is 0, target must be a SavedItemDaoImpl, and a MessageQueryDao otherwise. A
     * mismatch fails the cast in c.
     */
    public ForwardingHandler(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object c(Object obj) {
        // kind selects which DAO the map is handed to
        switch (this.kind) {
            case 0:
                ((SavedItemDaoImpl) this.target).loadChannelDetails((b_2) obj);
                return b0_2.a;
            // Every kind other than 0 lands here.
            default:
                ((MessageQueryDao) this.target).updateMessages((b_2) obj);
                return b0_2.a;
        }
    }
}
