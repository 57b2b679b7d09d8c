package app.database.dao;

import bp.l_2;
import oo.b0_2;
import v.b_2;

public final class SwitchConsumerB implements l_2 {
    public final int kind;
    public final Object target;

    public SwitchConsumerB(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object c(Object obj) {
        int i = this.kind;
        Object obj2 = this.target;
        // Kind 0 expects a ChannelDao target; any other kind expects a ProfileLoaderDao, else the
        // cast throws.
        switch (i) {
            case 0:
                ((ChannelDao) obj2).loadChannelRelations((b_2) obj);
                return b0_2.a;
            default:
                ((ProfileLoaderDao) obj2).loadProfileRelations((b_2) obj);
                return b0_2.a;
        }
    }
}
