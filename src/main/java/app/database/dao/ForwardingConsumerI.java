package app.database.dao;

import bp.l_2;
import oo.b0_2;
import v.b_2;

public final class ForwardingConsumerI implements l_2 {
    public final FileDao handler;

    public ForwardingConsumerI(FileDao handler) {
        this.handler = handler;
    }

    @Override
    public final Object c(Object obj) {
        b_2 arrayMap = (b_2) obj;
        handler.loadFileExtras(arrayMap);
        return b0_2.a;
    }
}
