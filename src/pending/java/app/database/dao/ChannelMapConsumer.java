/*
 * Adapts MessageDao.loadMessages to a Kotlin function that takes an ArrayMap. This lets it be
 * handed to code that calls back with a map to fill, and it returns Unit.
 */
package app.database.dao;

import androidx.collection.ArrayMap;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class ChannelMapConsumer implements Function1 {
    public final MessageDao dao;

    public ChannelMapConsumer(MessageDao messageDao) {
        this.dao = messageDao;
    }

    @Override
    public final Object invoke(Object o) {
        ArrayMap arrayMap = (ArrayMap) o;
        this.dao.loadMessages(arrayMap);
        return Unit.INSTANCE;
    }
}
