package app.database.dao;

import bp.l_2;

import oo.b0_2;

import v.b_2;

public final class ForwardingConsumer implements l_2 {
    public final int type;

    public final Object target;

    /**
     * type selects the cast in c: 0 needs a MessageDao, anything else a StringUpdateDao, or the
     * cast throws.
     */
    public ForwardingConsumer(int i, Object obj) {
        this.type = i;
        this.target = obj;
    }

    // Type 0 targets a MessageDao, any other type a StringUpdateDao.
    @Override
    public final Object c(Object obj) {
        int i = this.type;
        if (i == 0) {
            ((MessageDao) this.target).handleEvent((b_2) obj);
            return b0_2.a;
        } else {
            ((StringUpdateDao) this.target).handleEvent((b_2) obj);
            return b0_2.a;
        }
    }
}
