/*
 * Wraps AttachmentDao.loadAttachmentGroups as a Function1 that passes its map argument through and
 * returns Unit.
 */
package app.database.dao;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import androidx.collection.ArrayMap;

public final class ForwardingConsumerJ implements Function1 {
    public final AttachmentDao handler;

    public ForwardingConsumerJ(AttachmentDao handler) {
        this.handler = handler;
    }

    @Override
    public final Object invoke(Object obj) {
        // An argument that is not an ArrayMap throws ClassCastException here.
        ArrayMap arrayMap = (ArrayMap) obj;
        handler.loadAttachmentGroups(arrayMap);
        return Unit.INSTANCE;
    }
}
