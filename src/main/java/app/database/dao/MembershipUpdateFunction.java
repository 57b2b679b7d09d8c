package app.database.dao;

public final class MembershipUpdateFunction implements bp.l_2 {
    public final FileDao dao;

    public MembershipUpdateFunction(FileDao fileDao) {
        this.dao = fileDao;
    }

    /**
     * The argument must be a v.b_2, or the cast throws ClassCastException.
     */
    @Override
    public final Object c(Object obj) {
        this.dao.updateMemberships((v.b_2) obj);
        return oo.b0_2.a;
    }
}
