package app.database.dao;

public final class ChannelSectionsMapConsumer implements bp.l_2 {
    public final SectionDaoImpl dao;

    public ChannelSectionsMapConsumer(SectionDaoImpl dao) {
        this.dao = dao;
    }

    @Override // bp.l_2
    public final Object c(Object obj) {
        this.dao.updateChannelSections((v.b_2) obj);
        return oo.b0_2.a;
    }
}
