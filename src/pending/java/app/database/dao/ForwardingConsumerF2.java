/*
 * Adapts StringUpdateDao.loadStringRelations to a Kotlin Function1. invoke passes its map argument
 * to the dao and returns Unit, so the dao fits where a one-argument function is expected.
 */
package app.database.dao;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import androidx.collection.ArrayMap;

public final class ForwardingConsumerF2 implements Function1 {
    public final StringUpdateDao handler;

    public ForwardingConsumerF2(StringUpdateDao handler) {
        this.handler = handler;
    }

    @Override
    public final Object invoke(Object obj) {
        // Casts the argument to ArrayMap before forwarding; another type throws ClassCastException.
        ArrayMap arrayMap = (ArrayMap) obj;
        handler.loadStringRelations(arrayMap);
        return Unit.INSTANCE;
    }
}
