/*
 * Kotlin function object that casts its argument to ArrayMap, passes it to the PresenceStore's
 * onPresenceRemove, and returns Unit.
 */
package app.database.dao;

import androidx.collection.ArrayMap;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ThreadEventForwarder implements Function1 {
    public final PresenceStore $handler;

    public ThreadEventForwarder(PresenceStore handler) {
        this.$handler = handler;
    }

    @Override  // kotlin.jvm.functions.Function1
    public final Object invoke(Object value) {
        // An argument that is not an ArrayMap fails the cast before the handler is called.
        ArrayMap map = (ArrayMap) value;
        this.$handler.onPresenceRemove(map);
        return Unit.INSTANCE;
    }
}
