package ui;

import collection.CompactMap;
import core.UnitValue;
import functions.Func1;

/**
 * Kind 0 saves the given messages; every other value removes them.
 */
public final class CallbackAdapter implements Func1 {
    public final int kind;
    public final MessageDao messageDao;

    public CallbackAdapter(MessageDao messageDao, int i) {
        this.kind = i;
        this.messageDao = messageDao;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                this.messageDao.saveMessages((CompactMap) obj);
                return UnitValue.INSTANCE;
            default:
                this.messageDao.removeMessages((CompactMap) obj);
                return UnitValue.INSTANCE;
        }
    }
}
