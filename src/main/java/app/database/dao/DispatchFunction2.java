package app.database.dao;

import message.MessageRelationDao;

/**
 * type 0 goes to ChannelDao, 1 to SavedItemDaoImpl, and any other value to MessageRelationDao.
 * target must be of the branch's class, or the cast throws.
 */
public final class DispatchFunction2 implements bp.l_2 {
    public final int type;
    public final Object target;

    public DispatchFunction2(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final Object c(Object obj) {
        switch (this.type) {
            case 0:
                ((ChannelDao) this.target).upsertChannel((v.b_2) obj);
                return oo.b0_2.a;
            case 1:
                ((SavedItemDaoImpl) this.target).loadPresences((v.b_2) obj);
                return oo.b0_2.a;
            default:
                ((MessageRelationDao) this.target).deleteMessages((v.b_2) obj);
                return oo.b0_2.a;
        }
    }
}
