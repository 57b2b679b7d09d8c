package app.database.dao;

/**
 * type 0 goes to DraftDao and every other value to AttachmentDao. target must be of that class, or
 * the cast throws.
 */
public final class DispatchFunction3 implements bp.l_2 {
    public final int type;
    public final Object target;

    public DispatchFunction3(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final Object c(Object obj) {
        switch (this.type) {
            case 0:
                ((DraftDao) this.target).deleteDrafts((v.b_2) obj);
                return oo.b0_2.a;
            default:
                ((AttachmentDao) this.target).clearAttachments((v.b_2) obj);
                return oo.b0_2.a;
        }
    }
}
