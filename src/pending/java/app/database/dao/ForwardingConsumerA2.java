/*
 * Adapts AttachmentDao.loadAttachmentRelations to a Kotlin Function1. invoke hands its map
 * argument to the dao and returns Unit, so the dao can be passed where a one-argument function is
 * expected.
 */
package app.database.dao;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import androidx.collection.ArrayMap;

public final class ForwardingConsumerA2 implements Function1 {
    public final AttachmentDao handler;

    public ForwardingConsumerA2(AttachmentDao handler) {
        this.handler = handler;
    }

    /**
     * Casts the argument to ArrayMap before forwarding; another type throws ClassCastException.
     */
    @Override
    public final Object invoke(Object obj) {
        ArrayMap arrayMap = (ArrayMap) obj;
        handler.loadAttachmentRelations(arrayMap);
        return Unit.INSTANCE;
    }
}
