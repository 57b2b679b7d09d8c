package app.database.dao;

public final class ChannelThreadsMapConsumer implements bp.l_2 {
    public final ThreadDaoImpl dao;

    public ChannelThreadsMapConsumer(ThreadDaoImpl dao) {
        this.dao = dao;
    }

    @Override // bp.l_2
    public final Object c(Object obj) {
        this.dao.updateChannelThreads((v.b_2) obj);
        return oo.b0_2.a;
    }
}
