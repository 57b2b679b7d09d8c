/*
 * Callback that casts its argument to an ArrayMap, passes it to the owning DAO's setSharedMessages
 * and returns Unit; an argument that is not an ArrayMap throws ClassCastException.
 */
package app.database.query;

import androidx.collection.ArrayMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ResultConsumer implements Function1 {
    public final MessageDao owner;

    public ResultConsumer(MessageDao messageDao) {
        this.owner = messageDao;
    }

    @Override
    public final Object invoke(Object obj) {
        ArrayMap arrayMap = (ArrayMap) obj;
        this.owner.setSharedMessages(arrayMap);
        return Unit.INSTANCE;
    }
}
