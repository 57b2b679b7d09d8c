/*
 * Wraps the owner's updateMembers as a Kotlin one-argument function, so callers can hand it a map;
 * invoke forwards the map unchanged and returns Unit.
 */
package app.database.dao;

import androidx.collection.ArrayMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ResultMapConsumer implements Function1<ArrayMap, Unit> {
    public final MemberDao owner;

    public ResultMapConsumer(MemberDao owner){
        this.owner=owner;
    }
    @Override
    public Unit invoke(ArrayMap map) {
        owner.updateMembers(map);
        return Unit.INSTANCE;
    }
}
