package app.database.dao;

public final class ChannelRemoveFunction implements bp.l_2 {
    public final MemberDao dao;

    public ChannelRemoveFunction(MemberDao memberDao) {
        this.dao = memberDao;
    }

    /**
     * The argument must be a v.b_2, or the cast throws ClassCastException.
     */
    @Override
    public final Object c(Object obj) {
        this.dao.removeChannels((v.b_2) obj);
        return oo.b0_2.a;
    }
}
