/*
 * Adapts a ScheduledMessageDao to a one-argument Kotlin function: each invoke casts its argument
 * to ArrayMap, forwards it to one of two batch methods picked by the mode fixed at construction,
 * and returns Unit.
 */
package ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import androidx.collection.ArrayMap;

/**
 * With mode 0 the batch goes to fetchRelationBatch. Any other mode value sends it to
 * fetchDependentBatch.
 */
public final class MapUpdateFunction implements Function1 {
    public final int mode;
    public final ScheduledMessageDao target;

    public MapUpdateFunction(ScheduledMessageDao scheduledMessageDao, int i) {
        this.mode = i;
        this.target = scheduledMessageDao;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (mode) {
            case 0:
                // A non-ArrayMap argument throws ClassCastException here.
                target.fetchRelationBatch((ArrayMap) obj);
                return Unit.INSTANCE;
            default:
                target.fetchDependentBatch((ArrayMap) obj);
                return Unit.INSTANCE;
        }
    }
}
