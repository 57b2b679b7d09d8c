package app.database.dao;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import androidx.collection.ArrayMap;

/**
 * Forwards the argument to MessageDao.saveMessages; an argument that is not a ArrayMap fails the cast.
 */
public final class MessageSaveConsumer implements Function1 {
    public final MessageDao owner;

    public MessageSaveConsumer(MessageDao dao) {
        this.owner = dao;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        ArrayMap p0 = (ArrayMap) obj;
        this.owner.saveMessages(p0);
        return Unit.INSTANCE;
    }
}
