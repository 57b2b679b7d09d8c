/*
 * Exposes the owner's updateFiles as a Kotlin one-argument function; invoke hands the map over
 * unchanged and returns Unit.
 */
package app.database.dao;

import androidx.collection.ArrayMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class UpdateMapConsumer implements Function1<ArrayMap, Unit> {
    public final FileDao owner;

    public UpdateMapConsumer(FileDao owner){
        this.owner=owner;
    }
    @Override
    public Unit invoke(ArrayMap map) {
        owner.updateFiles(map);
        return Unit.INSTANCE;
    }
}
