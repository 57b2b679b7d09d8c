/*
 * Wraps MessageDao.loadMessageRelations as a Function1 that passes its map argument through and
 * returns Unit.
 */
package app.database.dao;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import androidx.collection.ArrayMap;

public final class ForwardingConsumerB2 implements Function1 {
    public final MessageDao handler;

    public ForwardingConsumerB2(MessageDao handler) {
        this.handler = handler;
    }

    @Override
    public final Object invoke(Object obj) {
        // An argument that is not an ArrayMap throws ClassCastException here.
        ArrayMap arrayMap = (ArrayMap) obj;
        handler.loadMessageRelations(arrayMap);
        return Unit.INSTANCE;
    }
}
