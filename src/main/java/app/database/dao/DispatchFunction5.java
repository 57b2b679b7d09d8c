package app.database.dao;

/**
 * type 0 casts the argument to v.e_2 for DraftDao. Any other value casts it to v.b_2 for
 * AttachmentDao. A mismatch throws ClassCastException.
 */
public final class DispatchFunction5 implements bp.l_2 {
    public final int type;
    public final Object target;

    public DispatchFunction5(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final Object c(Object obj) {
        switch (this.type) {
            case 0:
                ((DraftDao) this.target).updateDrafts((v.e_2) obj);
                return oo.b0_2.a;
            default:
                ((AttachmentDao) this.target).updateAttachments((v.b_2) obj);
                return oo.b0_2.a;
        }
    }
}
