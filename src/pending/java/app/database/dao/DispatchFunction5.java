package app.database.dao;

import androidx.collection.ArrayMap;
import androidx.collection.LongSparseArray;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * type 0 casts the argument to LongSparseArray for DraftDao. Any other value casts it to ArrayMap for
 * AttachmentDao. A mismatch throws ClassCastException.
 */
public final class DispatchFunction5 implements Function1 {
    public final int type;
    public final Object target;

    public DispatchFunction5(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.type) {
            case 0:
                ((DraftDao) this.target).updateDrafts((LongSparseArray) obj);
                return Unit.INSTANCE;
            default:
                ((AttachmentDao) this.target).updateAttachments((ArrayMap) obj);
                return Unit.INSTANCE;
        }
    }
}
