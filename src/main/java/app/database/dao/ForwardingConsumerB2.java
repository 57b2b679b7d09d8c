package app.database.dao;

import bp.l_2;
import oo.b0_2;
import v.b_2;

public final class ForwardingConsumerB2 implements l_2 {
    public final MessageDao handler;

    public ForwardingConsumerB2(MessageDao handler) {
        this.handler = handler;
    }

    @Override
    public final Object c(Object obj) {
        b_2 arrayMap = (b_2) obj;
        handler.loadMessageRelations(arrayMap);
        return b0_2.a;
    }
}
