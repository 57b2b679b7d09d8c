/*
 * Sends one ArrayMap to one of two loaders, chosen by the kind fixed at construction. Kind 0 calls
 * DraftDao.loadDraftRelations; any other value, for example 1 or -3, calls
 * AttachmentDao.loadAttachmentDetails. Both branches return Unit.
 */
package app.database.dao;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import androidx.collection.ArrayMap;

public final class SwitchConsumerC implements Function1 {
    public final int kind;
    public final Object target;

    public SwitchConsumerC(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        // kind and target are final, so a given instance always takes the same branch.
        int i = this.kind;
        Object obj2 = this.target;
        // Kind 0 expects a DraftDao target; any other kind expects an AttachmentDao, else the cast
        // throws.
        switch (i) {
            case 0:
                ((DraftDao) obj2).loadDraftRelations((ArrayMap) obj);
                return Unit.INSTANCE;
            default:
                ((AttachmentDao) obj2).loadAttachmentDetails((ArrayMap) obj);
                return Unit.INSTANCE;
        }
    }
}
