package ui;

/**
 * One class serves two population steps, chosen by which when it is built.
 */
public final class SwitchingMapConsumer implements qo.l_2 {

    public final int which;

    public final ScheduledMessageDao dao;

    public SwitchingMapConsumer(ScheduledMessageDao scheduledMessageDao, int i) {
        this.which = i;
        this.dao = scheduledMessageDao;
    }

    @Override
    public Object b(Object obj) {
        int i = this.which;
        ScheduledMessageDao scheduledMessageDao = this.dao;
        // Only 0 selects populateFirst. Every other value, negative ones included, falls to
        // populateSecond.
        switch (i) {
            case 0:
                // The argument is cast without a check, so any other type throws
                // ClassCastException.
                scheduledMessageDao.populateFirst((w.a_2) obj);
                return do_.z_2.a;
            default:
                scheduledMessageDao.populateSecond((w.a_2) obj);
                return do_.z_2.a;
        }
    }
}
