package app.database.dao;

import message.MessageRelationDao;

/**
 * type 0 goes to SavedItemDaoImpl and every other value to MessageRelationDao. target must be of
 * the branch's class, or the cast throws.
 */
public final class DispatchFunction4 implements bp.l_2 {
    public final int type;
    public final Object target;

    public DispatchFunction4(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final Object c(Object obj) {
        switch (this.type) {
            case 0:
                ((SavedItemDaoImpl) this.target).deleteSavedItems((v.b_2) obj);
                return oo.b0_2.a;
            default:
                ((MessageRelationDao) this.target).removeMessages((v.b_2) obj);
                return oo.b0_2.a;
        }
    }
}
