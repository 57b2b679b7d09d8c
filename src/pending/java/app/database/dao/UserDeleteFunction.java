package app.database.dao;

import androidx.collection.ArrayMap;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class UserDeleteFunction implements Function1 {
    public final MessageDao dao;

    public UserDeleteFunction(MessageDao messageDao) {
        this.dao = messageDao;
    }

    /**
     * The argument must be a ArrayMap, or the cast throws ClassCastException.
     */
    @Override
    public final Object invoke(Object obj) {
        this.dao.deleteUser((ArrayMap) obj);
        return Unit.INSTANCE;
    }
}
