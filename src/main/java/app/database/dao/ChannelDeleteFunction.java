package app.database.dao;

public final class ChannelDeleteFunction implements bp.l_2 {
    public final MemberDao dao;

    public ChannelDeleteFunction(MemberDao memberDao) {
        this.dao = memberDao;
    }

    /**
     * The argument must be a v.b_2, or the cast throws ClassCastException.
     */
    @Override
    public final Object c(Object obj) {
        this.dao.deleteChannels((v.b_2) obj);
        return oo.b0_2.a;
    }
}
