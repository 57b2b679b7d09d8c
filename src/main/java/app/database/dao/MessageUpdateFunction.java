package app.database.dao;

public final class MessageUpdateFunction implements bp.l_2 {
    public final AttachmentDao dao;

    public MessageUpdateFunction(AttachmentDao attachmentDao) {
        this.dao = attachmentDao;
    }

    /**
     * The argument must be a v.b_2, or the cast throws ClassCastException.
     */
    @Override
    public final Object c(Object obj) {
        this.dao.syncAttachments((v.b_2) obj);
        return oo.b0_2.a;
    }
}
