package app.database.dao;

import bp.l_2;
import oo.b0_2;
import v.b_2;

public final class ForwardingConsumerK implements l_2 {
    public final StringUpdateDao handler;

    public ForwardingConsumerK(StringUpdateDao handler) {
        this.handler = handler;
    }

    @Override
    public final Object c(Object obj) {
        b_2 arrayMap = (b_2) obj;
        handler.loadStringGroups(arrayMap);
        return b0_2.a;
    }
}
