package app.database.dao;

public final class MessageInsertFunction implements bp.l_2 {
    public final AttachmentDao dao;

    public MessageInsertFunction(AttachmentDao attachmentDao) {
        this.dao = attachmentDao;
    }

    /**
     * The argument must be a v.b_2, or the cast throws ClassCastException.
     */
    @Override
    public final Object c(Object obj) {
        this.dao.deleteAttachments((v.b_2) obj);
        return oo.b0_2.a;
    }
}
