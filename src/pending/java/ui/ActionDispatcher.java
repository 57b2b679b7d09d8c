/*
 * Wraps one MessageDao operation as a Kotlin Function1 that always returns Unit. The kind is fixed
 * at construction, so each instance runs the same operation on every invoke.
 */
package ui;

import androidx.collection.ArrayMap;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Routes the argument, cast to ArrayMap, to one MessageDao operation chosen by kind.
 */
public final class ActionDispatcher
implements Function1 {
    public final int kind;
    public final MessageDao target;

    /**
     * The DAO comes first and the kind second, the reverse of the field order.
     */
    public ActionDispatcher(MessageDao conversationDao, int n) {
        this.kind = n;
        this.target = conversationDao;
    }

    @Override
    public final Object invoke(Object object) {
        int n = this.kind;
        MessageDao conversationDao = this.target;
        // 0 upserts, 1 updates and 2 inserts. Any other kind value deletes.
        switch (n) {
            case 0: {
                // An argument that is not an ArrayMap throws ClassCastException here, before the
                // DAO is reached.
                conversationDao.upsert((ArrayMap)object);
                return Unit.INSTANCE;
            }
            case 1: {
                conversationDao.update((ArrayMap)object);
                return Unit.INSTANCE;
            }
            case 2: {
                conversationDao.insert((ArrayMap)object);
                return Unit.INSTANCE;
            }
            default: {
                conversationDao.delete((ArrayMap)object);
                return Unit.INSTANCE;
            }
        }
    }
}
