/*
 * Adapts one of two DAO methods to a Kotlin one-argument function: invoke casts its argument to an
 * ArrayMap, passes it to the target chosen by kind, then returns Unit.
 */
package app.database.dao;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import relation.RelationDao;
import androidx.collection.ArrayMap;

public final class DispatchingConsumer3 implements Function1 {
    // 0: target is a SavedItemDaoImpl; any other value: target is a RelationDao
    public final int kind;
    public final Object target;

    public DispatchingConsumer3(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // A target of the other type, or an argument that is not an ArrayMap, fails its cast with
        // ClassCastException.
        switch (this.kind) {
            case 0:
                SavedItemDaoImpl savedItemDaoImpl = (SavedItemDaoImpl) this.target;
                ArrayMap p0 = (ArrayMap) obj;
                savedItemDaoImpl.loadSecondaryAttachments(p0);
                return Unit.INSTANCE;
            default:
                ArrayMap p02 = (ArrayMap) obj;
                ((RelationDao) this.target).handleRows(p02);
                return Unit.INSTANCE;
        }
    }
}
