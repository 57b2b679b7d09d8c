package app.database.dao;

public final class MapCollectorLambda implements bp.l_2 {
    public final MessageDao owner;

    public MapCollectorLambda(MessageDao messageDao) {
        this.owner = messageDao;
    }

    @Override
    public final Object c(Object obj) {
        // The argument must be a v.b_2, or this cast throws ClassCastException before setAuthors
        // runs.
        v.b_2 arrayMap = (v.b_2) obj;
        MessageDao messageDao = this.owner;
        messageDao.setAuthors(arrayMap);
        return oo.b0_2.a;
    }
}
