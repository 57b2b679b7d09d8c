/*
 * Adapts the owner's applyChanges into a Kotlin one-argument function, passing each map through
 * unchanged and returning Unit.
 */
package app.database.dao;

import androidx.collection.ArrayMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class MapConsumer implements Function1<ArrayMap, Unit> {
    public final MessageDao owner;

    public MapConsumer(MessageDao owner){
        this.owner=owner;
    }
    @Override
    public Unit invoke(ArrayMap map) {
        owner.applyChanges(map);
        return Unit.INSTANCE;
    }
}
