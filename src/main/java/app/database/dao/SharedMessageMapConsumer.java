package app.database.dao;

public final class SharedMessageMapConsumer implements bp.l_2 {
    public final MessageDao dao;

    public SharedMessageMapConsumer(MessageDao dao) {
        this.dao = dao;
    }

    @Override
    public final Object c(Object object) {
        // The argument is passed on unchanged. Any other type fails the cast.
        this.dao.attachSharedMessages((v.b_2) object);
        return oo.b0_2.a;
    }
}
