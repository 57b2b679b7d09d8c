package app.database.dao;

import bp.l_2;
import oo.b0_2;
import v.b_2;

public final class SwitchConsumerJ implements l_2 {
    public final int kind;
    public final Object target;

    public SwitchConsumerJ(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object c(Object obj) {
        int i = this.kind;
        Object obj2 = this.target;
        // Kind 0 expects a DraftDao target; other kinds expect an AttachmentDao, else the cast
        // throws.
        switch (i) {
            case 0:
                ((DraftDao) obj2).loadDraftGroups((b_2) obj);
                return b0_2.a;
            default:
                ((AttachmentDao) obj2).loadAttachmentItems((b_2) obj);
                return b0_2.a;
        }
    }
}
