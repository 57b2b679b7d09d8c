/*
 * Kotlin function object that casts its argument to ArrayMap, passes it to the PresenceStore's
 * onPresenceUpdate, and returns Unit.
 */
package app.database.dao;

import androidx.collection.ArrayMap;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ChatEventForwarder implements Function1 {
    public final PresenceStore $handler;

    public ChatEventForwarder(PresenceStore handler) {
        this.$handler = handler;
    }

    @Override  // kotlin.jvm.functions.Function1
    public final Object invoke(Object value) {
        // An argument that is not an ArrayMap throws ClassCastException before the handler runs.
        ArrayMap map = (ArrayMap) value;
        this.$handler.onPresenceUpdate(map);
        return Unit.INSTANCE;
    }
}
