package app.database.dao;

import bp.l_2;
import oo.b0_2;
import v.b_2;

public final class ForwardingConsumerE2 implements l_2 {
    public final AttachmentDao handler;

    public ForwardingConsumerE2(AttachmentDao handler) {
        this.handler = handler;
    }

    @Override
    public final Object c(Object obj) {
        // Casts the argument to b_2 before forwarding; another type throws ClassCastException.
        b_2 arrayMap = (b_2) obj;
        handler.loadAttachmentReferences(arrayMap);
        return b0_2.a;
    }
}
