/*
 * Wraps MessageDao.attachSharedMessages as a Kotlin one-argument function that returns Unit.
 */
package app.database.dao;

import androidx.collection.ArrayMap;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SharedMessageMapConsumer implements Function1 {
    public final MessageDao dao;

    public SharedMessageMapConsumer(MessageDao dao) {
        this.dao = dao;
    }

    @Override
    public final Object invoke(Object object) {
        // The argument must be an ArrayMap; anything else throws ClassCastException.
        this.dao.attachSharedMessages((ArrayMap) object);
        return Unit.INSTANCE;
    }
}
