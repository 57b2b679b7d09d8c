package app.database.dao;

import bp.l_2;
import oo.b0_2;
import v.b_2;

public final class SwitchConsumerC implements l_2 {
    public final int kind;
    public final Object target;

    public SwitchConsumerC(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object c(Object obj) {
        int i = this.kind;
        Object obj2 = this.target;
        // Kind 0 expects a DraftDao target; any other kind expects an AttachmentDao, else the cast
        // throws.
        switch (i) {
            case 0:
                ((DraftDao) obj2).loadDraftRelations((b_2) obj);
                return b0_2.a;
            default:
                ((AttachmentDao) obj2).loadAttachmentDetails((b_2) obj);
                return b0_2.a;
        }
    }
}
