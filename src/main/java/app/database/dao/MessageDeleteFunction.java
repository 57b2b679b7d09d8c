package app.database.dao;

public final class MessageDeleteFunction implements bp.l_2 {
    public final AttachmentDao dao;

    public MessageDeleteFunction(AttachmentDao attachmentDao) {
        this.dao = attachmentDao;
    }

    /**
     * The argument must be a v.b_2, or the cast throws ClassCastException.
     */
    @Override
    public final Object c(Object obj) {
        this.dao.removeAttachments((v.b_2) obj);
        return oo.b0_2.a;
    }
}
