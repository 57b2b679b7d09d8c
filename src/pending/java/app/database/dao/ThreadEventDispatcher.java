/*
 * Kotlin function object that hands an ArrayMap to a thread update handler on the stored target,
 * picking the target type and method from the int given at construction.
 */
package app.database.dao;

import androidx.collection.ArrayMap;
import app.messaging.MessageRelationsDao;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ThreadEventDispatcher implements Function1 {
    public final int $switch_field;
    public final Object this$0;

    public ThreadEventDispatcher(int i, Object obj) {
        this.$switch_field = i;
        this.this$0 = obj;
    }

    // Forwards the key map to the target chosen by the switch field.
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // 0 calls PinnedMessageRepository.onThreadUpdate; any other value calls
        // MessageRelationsDao.onThreadMessageUpdate.
        switch (this.$switch_field) {
            case 0:
                ((PinnedMessageRepository) this.this$0).onThreadUpdate((ArrayMap) obj);
                return Unit.INSTANCE;
            default:
                ((MessageRelationsDao) this.this$0).onThreadMessageUpdate((ArrayMap) obj);
                return Unit.INSTANCE;
        }
    }
}
