/*
 * Function adapter that passes an ArrayMap to one of two population methods on a
 * ScheduledMessageDao, chosen by the which index, and then returns Unit.
 */
package ui;

import androidx.collection.ArrayMap;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SwitchingMapConsumer implements Function1 {

    public final int which;

    public final ScheduledMessageDao dao;

    public SwitchingMapConsumer(ScheduledMessageDao scheduledMessageDao, int i) {
        this.which = i;
        this.dao = scheduledMessageDao;
    }

    @Override
    public Object invoke(Object obj) {
        int i = this.which;
        ScheduledMessageDao scheduledMessageDao = this.dao;
        // Only 0 selects populateFirst; every other value, including negatives, goes to
        // populateSecond.
        switch (i) {
            case 0:
                scheduledMessageDao.populateFirst((ArrayMap) obj);
                return Unit.INSTANCE;
            default:
                scheduledMessageDao.populateSecond((ArrayMap) obj);
                return Unit.INSTANCE;
        }
    }
}
