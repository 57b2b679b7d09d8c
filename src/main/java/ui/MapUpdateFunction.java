package ui;

import do_.z_2;
import qo.l_2;
import w.a_2;

/**
 * With mode 0 the batch goes to fetchRelationBatch. Any other mode value sends it to
 * fetchDependentBatch.
 */
public final class MapUpdateFunction implements l_2 {
    public final int mode;
    public final ScheduledMessageDao target;

    public MapUpdateFunction(ScheduledMessageDao scheduledMessageDao, int i) {
        this.mode = i;
        this.target = scheduledMessageDao;
    }

    @Override
    public final Object b(Object obj) {
        switch (mode) {
            case 0:
                target.fetchRelationBatch((a_2) obj);
                return z_2.a;
            default:
                target.fetchDependentBatch((a_2) obj);
                return z_2.a;
        }
    }
}
