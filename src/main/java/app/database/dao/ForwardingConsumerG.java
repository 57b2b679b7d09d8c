package app.database.dao;

import bp.l_2;
import oo.b0_2;
import v.b_2;

public final class ForwardingConsumerG implements l_2 {
    public final MessageDao handler;

    public ForwardingConsumerG(MessageDao handler) {
        this.handler = handler;
    }

    @Override
    public final Object c(Object obj) {
        b_2 arrayMap = (b_2) obj;
        handler.loadMessageExtras(arrayMap);
        return b0_2.a;
    }
}
