package app.database.dao;

import androidx.collection.ArrayMap;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class MessageUpdateFunction implements Function1 {
    public final AttachmentDao dao;

    public MessageUpdateFunction(AttachmentDao attachmentDao) {
        this.dao = attachmentDao;
    }

    /**
     * The argument must be a ArrayMap, or the cast throws ClassCastException.
     */
    @Override
    public final Object invoke(Object obj) {
        this.dao.syncAttachments((ArrayMap) obj);
        return Unit.INSTANCE;
    }
}
