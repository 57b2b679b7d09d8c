package app.database.dao;

public final class ChannelMembersMapConsumer implements bp.l_2 {
    public final MemberDaoImpl dao;

    public ChannelMembersMapConsumer(MemberDaoImpl dao) {
        this.dao = dao;
    }

    @Override // bp.l_2
    public final Object c(Object obj) {
        this.dao.updateChannelMembers((v.b_2) obj);
        return oo.b0_2.a;
    }
}
