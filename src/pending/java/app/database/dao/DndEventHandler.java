package app.database.dao;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import androidx.collection.ArrayMap;

/**
 * Hands the map to AttachmentDao.fetchAttachments and always returns Unit.INSTANCE.
 */
public final class DndEventHandler implements Function1 {
    public final AttachmentDao handler;

    public DndEventHandler(AttachmentDao attachmentDao) {
        this.handler = attachmentDao;
    }

    @Override
    public final Object invoke(Object obj) {
        // An argument that is not a ArrayMap fails this cast.
        ArrayMap map = (ArrayMap) obj;
        AttachmentDao attachmentDao = this.handler;
        attachmentDao.fetchAttachments(map);
        return Unit.INSTANCE;
    }
}
