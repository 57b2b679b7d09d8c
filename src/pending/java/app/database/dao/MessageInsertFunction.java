package app.database.dao;

import androidx.collection.ArrayMap;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class MessageInsertFunction implements Function1 {
    public final AttachmentDao dao;

    public MessageInsertFunction(AttachmentDao attachmentDao) {
        this.dao = attachmentDao;
    }

    /**
     * The argument must be a ArrayMap, or the cast throws ClassCastException.
     */
    @Override
    public final Object invoke(Object obj) {
        this.dao.deleteAttachments((ArrayMap) obj);
        return Unit.INSTANCE;
    }
}
