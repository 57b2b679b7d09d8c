package app.database.dao;

import androidx.collection.ArrayMap;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class MembershipDeleteFunction implements Function1 {
    public final FileDao dao;

    public MembershipDeleteFunction(FileDao fileDao) {
        this.dao = fileDao;
    }

    /**
     * The argument must be a ArrayMap, or the cast throws ClassCastException.
     */
    @Override
    public final Object invoke(Object obj) {
        this.dao.deleteMemberships((ArrayMap) obj);
        return Unit.INSTANCE;
    }
}
