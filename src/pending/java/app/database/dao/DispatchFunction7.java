/*
 * Sends one ArrayMap argument either to ChannelDao.deleteChannelRows or to
 * ProfileLoaderDao.updateProfiles, chosen by the type code, and returns Unit.
 */
package app.database.dao;

import androidx.collection.ArrayMap;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DispatchFunction7 implements Function1 {
    public final int type;
    public final Object target;

    public DispatchFunction7(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj) {
        // Type 0 needs a ChannelDao target, and any other value needs a ProfileLoaderDao. A wrong
        // target or argument type throws ClassCastException.
        switch (this.type) {
            case 0:
                ((ChannelDao) this.target).deleteChannelRows((ArrayMap) obj);
                return Unit.INSTANCE;
            default:
                ((ProfileLoaderDao) this.target).updateProfiles((ArrayMap) obj);
                return Unit.INSTANCE;
        }
    }
}
