package app.database.dao;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import v.b_2;

/**
 * Forwards the argument to MessageDao.saveMessages; an argument that is not a b_2 fails the cast.
 */
public final class MessageSaveConsumer implements Function1 {
    public final MessageDao owner;

    public MessageSaveConsumer(MessageDao dao) {
        this.owner = dao;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        b_2 p0 = (b_2) obj;
        this.owner.saveMessages(p0);
        return Unit.INSTANCE;
    }
}
