package app.database.dao;

public final class ChannelRowInsertFunction implements bp.l_2 {
    public final ChannelDao dao;

    public ChannelRowInsertFunction(ChannelDao channelDao) {
        this.dao = channelDao;
    }

    /**
     * The argument must be a v.b_2, or the cast throws ClassCastException.
     */
    @Override
    public final Object c(Object obj) {
        this.dao.insertChannelRows((v.b_2) obj);
        return oo.b0_2.a;
    }
}
