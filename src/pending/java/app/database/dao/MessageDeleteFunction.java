package app.database.dao;

import androidx.collection.ArrayMap;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class MessageDeleteFunction implements Function1 {
    public final AttachmentDao dao;

    public MessageDeleteFunction(AttachmentDao attachmentDao) {
        this.dao = attachmentDao;
    }

    /**
     * The argument must be a ArrayMap, or the cast throws ClassCastException.
     */
    @Override
    public final Object invoke(Object obj) {
        this.dao.removeAttachments((ArrayMap) obj);
        return Unit.INSTANCE;
    }
}
