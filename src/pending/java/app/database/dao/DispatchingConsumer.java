/*
 * Function1 that forwards an ArrayMap to one of two DAOs' fetchRelationship and returns Unit. Kind
 * 0 sends it to a ChannelDao, and any other kind sends it to a ProfileLoaderDao.
 */
package app.database.dao;

import androidx.collection.ArrayMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DispatchingConsumer implements Function1 {
    /**
     * Besides choosing the branch, kind fixes the type that target must have for the cast in
     * invoke to succeed.
     */
    public final int kind;
    public final Object target;

    public DispatchingConsumer(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                ((ChannelDao) this.target).fetchRelationship((ArrayMap) obj);
                return Unit.INSTANCE;
            default:
                ((ProfileLoaderDao) this.target).fetchRelationship((ArrayMap) obj);
                return Unit.INSTANCE;
        }
    }
}
