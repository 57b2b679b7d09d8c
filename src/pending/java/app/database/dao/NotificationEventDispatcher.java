/*
 * Kotlin function object that hands an ArrayMap to the stored target, picking the target type and
 * method from the int given at construction.
 */
package app.database.dao;

import androidx.collection.ArrayMap;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class NotificationEventDispatcher implements Function1 {
    public final int $switch_field;
    public final Object this$0;

    public NotificationEventDispatcher(int i, Object obj) {
        this.$switch_field = i;
        this.this$0 = obj;
    }

    // Forwards the key map to the target chosen by the switch field.
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // 0 calls ChattersStatusesRepository.onNotificationEvent; any other value calls
        // ShortcutOrderDataSource.onDndEvent, so the target must be of the type the int selects.
        switch (this.$switch_field) {
            case 0:
                ((ChattersStatusesRepository) this.this$0).onNotificationEvent((ArrayMap) obj);
                return Unit.INSTANCE;
            default:
                ((ShortcutOrderDataSource) this.this$0).onDndEvent((ArrayMap) obj);
                return Unit.INSTANCE;
        }
    }
}
