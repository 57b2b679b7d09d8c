/*
 * Sends one ArrayMap argument to a DraftDao or an AttachmentDao method, chosen by the type code
 * fixed at construction, and returns Unit.
 */
package app.database.dao;

import androidx.collection.ArrayMap;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DispatchFunction3 implements Function1 {
    public final int type;
    public final Object target;

    public DispatchFunction3(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj) {
        // Type 0 needs a DraftDao target, and any other value, such as 1, needs an AttachmentDao.
        // A mismatch throws ClassCastException.
        switch (this.type) {
            case 0:
                ((DraftDao) this.target).deleteDrafts((ArrayMap) obj);
                return Unit.INSTANCE;
            default:
                ((AttachmentDao) this.target).clearAttachments((ArrayMap) obj);
                return Unit.INSTANCE;
        }
    }
}
