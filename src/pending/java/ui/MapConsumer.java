/*
 * Wraps one of three EventHandler2 fetches as a Kotlin Function1, fixing the choice at
 * construction so each instance always routes its map argument to the same fetch.
 */
package ui;

import androidx.collection.ArrayMap;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * kind selects which EventHandler2 fetch receives the map: 0 rows, 1 lists, any other value
 * entries. The result is always Unit.INSTANCE.
 */
public final class MapConsumer implements Function1 {
    public final int kind;
    public final EventHandler2 eventHandler2;

    public MapConsumer(EventHandler2 eventHandler2, int mapConsumerKind) {
        this.kind = mapConsumerKind;
        this.eventHandler2 = eventHandler2;
    }

    @Override
    public final Object invoke(Object obj) {
        int kind = this.kind;
        EventHandler2 eventHandler2 = this.eventHandler2;
        switch (kind) {
            case 0:
                // Each branch casts the argument to ArrayMap, so passing anything else throws
                // ClassCastException before any fetch runs.
                eventHandler2.fetchRelatedRows((ArrayMap) obj);
                break;
            case 1:
                eventHandler2.fetchRelatedLists((ArrayMap) obj);
                break;
            default:
                eventHandler2.fetchRelatedEntries((ArrayMap) obj);
                break;
        }
        return Unit.INSTANCE;
    }
}
