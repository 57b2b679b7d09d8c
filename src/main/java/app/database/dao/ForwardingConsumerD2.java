package app.database.dao;

import bp.l_2;
import oo.b0_2;
import v.b_2;

public final class ForwardingConsumerD2 implements l_2 {
    public final FileDao handler;

    public ForwardingConsumerD2(FileDao handler) {
        this.handler = handler;
    }

    @Override
    public final Object c(Object obj) {
        // Casts the argument to b_2 before forwarding; another type throws ClassCastException.
        b_2 arrayMap = (b_2) obj;
        handler.loadFileRelations(arrayMap);
        return b0_2.a;
    }
}
