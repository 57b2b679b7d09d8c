package app.database.dao;

/**
 * type 0 goes to ChannelDao and every other value to ProfileLoaderDao. target must be of that
 * class, or the cast throws.
 */
public final class DispatchFunction7 implements bp.l_2 {
    public final int type;
    public final Object target;

    public DispatchFunction7(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final Object c(Object obj) {
        switch (this.type) {
            case 0:
                ((ChannelDao) this.target).deleteChannelRows((v.b_2) obj);
                return oo.b0_2.a;
            default:
                ((ProfileLoaderDao) this.target).updateProfiles((v.b_2) obj);
                return oo.b0_2.a;
        }
    }
}
