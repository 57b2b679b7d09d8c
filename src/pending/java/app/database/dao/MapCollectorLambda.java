package app.database.dao;

import androidx.collection.ArrayMap;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class MapCollectorLambda implements Function1 {
    public final MessageDao owner;

    public MapCollectorLambda(MessageDao messageDao) {
        this.owner = messageDao;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument must be a ArrayMap, or this cast throws ClassCastException before setAuthors
        // runs.
        ArrayMap arrayMap = (ArrayMap) obj;
        MessageDao messageDao = this.owner;
        messageDao.setAuthors(arrayMap);
        return Unit.INSTANCE;
    }
}
