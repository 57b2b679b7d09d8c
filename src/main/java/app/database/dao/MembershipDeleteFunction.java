package app.database.dao;

public final class MembershipDeleteFunction implements bp.l_2 {
    public final FileDao dao;

    public MembershipDeleteFunction(FileDao fileDao) {
        this.dao = fileDao;
    }

    /**
     * The argument must be a v.b_2, or the cast throws ClassCastException.
     */
    @Override
    public final Object c(Object obj) {
        this.dao.deleteMemberships((v.b_2) obj);
        return oo.b0_2.a;
    }
}
