package app.database.dao;

public final class ChannelUnsubscribeFunction implements bp.l_2 {
    public final FileDao dao;

    public ChannelUnsubscribeFunction(FileDao fileDao) {
        this.dao = fileDao;
    }

    /**
     * The argument must be a v.b_2, or the cast throws ClassCastException.
     */
    @Override
    public final Object c(Object obj) {
        this.dao.unsubscribeChannels((v.b_2) obj);
        return oo.b0_2.a;
    }
}
