/*
 * Kotlin function object that routes an ArrayMap to the stored target, choosing the handler by the
 * int passed at construction.
 */
package app.database.dao;

import androidx.collection.ArrayMap;
import app.messaging.MessageRelationsDao;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class MentionEventDispatcher implements Function1 {
    public final int $switch_field;
    public final Object this$0;

    public MentionEventDispatcher(int i, Object obj) {
        this.$switch_field = i;
        this.this$0 = obj;
    }

    // Forwards the key map to the target chosen by the switch field.
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // 0 sends the map to SystemNotificationDispatcher.onMentionNotification; any other value
        // treats the target as MessageRelationsDao, so the target and the int must match or a
        // ClassCastException follows.
        switch (this.$switch_field) {
            case 0:
                ((SystemNotificationDispatcher) this.this$0).onMentionNotification((ArrayMap) obj);
                return Unit.INSTANCE;
            default:
                ((MessageRelationsDao) this.this$0).onMentionMessage((ArrayMap) obj);
                return Unit.INSTANCE;
        }
    }
}
