package app.database.dao;

import app.database.query.MessageQueryDao;

public final class ForwardingCallback implements bp.l_2 {
    public final int kind;
    public final Object target;

    public ForwardingCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object c(Object obj) {
        // kind selects which DAO the target is and which loader receives the map
        switch (this.kind) {
            // Kind 0 expects a SavedItemDaoImpl target, and every other value expects
            // MessageQueryDao. A mismatched target throws ClassCastException.
            case 0:
                ((SavedItemDaoImpl) this.target).fetchRelationshipMessageEntity((v.b_2) obj);
                return oo.b0_2.a;
            default:
                ((MessageQueryDao) this.target).loadSharedMessages((v.b_2) obj);
                return oo.b0_2.a;
        }
    }
}
