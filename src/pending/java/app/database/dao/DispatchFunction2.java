/*
 * Sends one ArrayMap argument to one of three DAO methods, chosen by the type code fixed at
 * construction, and returns Unit.
 */
package app.database.dao;

import androidx.collection.ArrayMap;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import message.MessageRelationDao;

public final class DispatchFunction2 implements Function1 {
    public final int type;
    public final Object target;

    public DispatchFunction2(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj) {
        // Type 0 needs a ChannelDao target and type 1 a SavedItemDaoImpl; any other value, such as
        // 2 or -1, needs a MessageRelationDao. A wrong target or a non-ArrayMap argument throws
        // ClassCastException.
        switch (this.type) {
            case 0:
                ((ChannelDao) this.target).upsertChannel((ArrayMap) obj);
                return Unit.INSTANCE;
            case 1:
                ((SavedItemDaoImpl) this.target).loadPresences((ArrayMap) obj);
                return Unit.INSTANCE;
            default:
                ((MessageRelationDao) this.target).deleteMessages((ArrayMap) obj);
                return Unit.INSTANCE;
        }
    }
}
