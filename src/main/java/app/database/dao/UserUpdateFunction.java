package app.database.dao;

public final class UserUpdateFunction implements bp.l_2 {
    public final MessageDao dao;

    public UserUpdateFunction(MessageDao messageDao) {
        this.dao = messageDao;
    }

    /**
     * The argument must be a v.b_2, or the cast throws ClassCastException.
     */
    @Override
    public final Object c(Object obj) {
        this.dao.updateUsers((v.b_2) obj);
        return oo.b0_2.a;
    }
}
