package app.database.dao;

import bp.l_2;
import oo.b0_2;
import v.b_2;

/**
 * Hands the map to AttachmentDao.fetchAttachments and always returns b0_2.a.
 */
public final class DndEventHandler implements l_2 {
    public final AttachmentDao handler;

    public DndEventHandler(AttachmentDao attachmentDao) {
        this.handler = attachmentDao;
    }

    @Override
    public final Object c(Object obj) {
        // An argument that is not a b_2 fails this cast.
        b_2 map = (b_2) obj;
        AttachmentDao attachmentDao = this.handler;
        attachmentDao.fetchAttachments(map);
        return b0_2.a;
    }
}
