/*
 * Adapts MessageDao's save and remove calls to a Kotlin Function1 that returns Unit, with the
 * choice fixed by kind at construction.
 */
package ui;

import androidx.collection.ArrayMap;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Kind 0 saves the given messages; every other value removes them.
 */
public final class CallbackAdapter implements Function1 {
    public final int kind;
    public final MessageDao messageDao;

    /**
     * As in ActionDispatcher, the DAO is the first argument and the kind the second.
     */
    public CallbackAdapter(MessageDao messageDao, int i) {
        this.kind = i;
        this.messageDao = messageDao;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                this.messageDao.saveMessages((ArrayMap) obj);
                return Unit.INSTANCE;
            default:
                this.messageDao.removeMessages((ArrayMap) obj);
                return Unit.INSTANCE;
        }
    }
}
