/*
 * Sends one ArrayMap argument either to SavedItemDaoImpl.deleteSavedItems or to
 * MessageRelationDao.removeMessages, chosen by the type code, and returns Unit.
 */
package app.database.dao;

import androidx.collection.ArrayMap;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import message.MessageRelationDao;

public final class DispatchFunction4 implements Function1 {
    public final int type;
    public final Object target;

    public DispatchFunction4(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj) {
        // Type 0 needs a SavedItemDaoImpl target, and any other value, such as 1, needs a
        // MessageRelationDao. A wrong target or argument type throws ClassCastException.
        switch (this.type) {
            case 0:
                ((SavedItemDaoImpl) this.target).deleteSavedItems((ArrayMap) obj);
                return Unit.INSTANCE;
            default:
                ((MessageRelationDao) this.target).removeMessages((ArrayMap) obj);
                return Unit.INSTANCE;
        }
    }
}
