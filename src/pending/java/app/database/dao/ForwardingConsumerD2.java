package app.database.dao;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import androidx.collection.ArrayMap;

public final class ForwardingConsumerD2 implements Function1 {
    public final FileDao handler;

    public ForwardingConsumerD2(FileDao handler) {
        this.handler = handler;
    }

    @Override
    public final Object invoke(Object obj) {
        // Casts the argument to ArrayMap before forwarding; another type throws ClassCastException.
        ArrayMap arrayMap = (ArrayMap) obj;
        handler.loadFileRelations(arrayMap);
        return Unit.INSTANCE;
    }
}
