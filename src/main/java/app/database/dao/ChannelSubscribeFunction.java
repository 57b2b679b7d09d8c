package app.database.dao;

public final class ChannelSubscribeFunction implements bp.l_2 {
    public final MemberDao dao;

    public ChannelSubscribeFunction(MemberDao memberDao) {
        this.dao = memberDao;
    }

    /**
     * The argument must be a v.b_2, or the cast throws ClassCastException.
     */
    @Override
    public final Object c(Object obj) {
        this.dao.subscribeChannels((v.b_2) obj);
        return oo.b0_2.a;
    }
}
