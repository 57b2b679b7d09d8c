/*
 * Routes an ArrayMap event to one of two DAO handlers, picked by the integer tag given at
 * construction, and returns Unit in both cases.
 */
package app.database.dao;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import androidx.collection.ArrayMap;

public final class ForwardingConsumer implements Function1 {
    /**
     * The tag must match the target's class, or invoke throws ClassCastException on the cast.
     */
    public final int type;

    public final Object target;

    public ForwardingConsumer(int i, Object obj) {
        this.type = i;
        this.target = obj;
    }

    // Type 0 targets a MessageDao, any other type a StringUpdateDao.
    @Override
    public final Object invoke(Object obj) {
        int i = this.type;
        if (i == 0) {
            ((MessageDao) this.target).handleEvent((ArrayMap) obj);
            return Unit.INSTANCE;
        } else {
            ((StringUpdateDao) this.target).handleEvent((ArrayMap) obj);
            return Unit.INSTANCE;
        }
    }
}
