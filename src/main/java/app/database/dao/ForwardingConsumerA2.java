package app.database.dao;

import bp.l_2;
import oo.b0_2;
import v.b_2;

public final class ForwardingConsumerA2 implements l_2 {
    public final AttachmentDao handler;

    public ForwardingConsumerA2(AttachmentDao handler) {
        this.handler = handler;
    }

    /**
     * Casts the argument to b_2 before forwarding; another type throws ClassCastException.
     */
    @Override
    public final Object c(Object obj) {
        b_2 arrayMap = (b_2) obj;
        handler.loadAttachmentRelations(arrayMap);
        return b0_2.a;
    }
}
