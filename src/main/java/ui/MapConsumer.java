package ui;

/**
 * kind selects which EventHandler2 fetch receives the map: 0 rows, 1 lists, any other value
 * entries. The result is always do_.z_2.a.
 */
public final class MapConsumer implements qo.l_2 {
    public final int kind;
    public final EventHandler2 eventHandler2;

    public MapConsumer(EventHandler2 eventHandler2, int mapConsumerKind) {
        this.kind = mapConsumerKind;
        this.eventHandler2 = eventHandler2;
    }

    @Override
    public final Object b(Object obj) {
        int kind = this.kind;
        EventHandler2 eventHandler2 = this.eventHandler2;
        switch (kind) {
            case 0:
                eventHandler2.fetchRelatedRows((w.a_2) obj);
                break;
            case 1:
                eventHandler2.fetchRelatedLists((w.a_2) obj);
                break;
            default:
                eventHandler2.fetchRelatedEntries((w.a_2) obj);
                break;
        }
        return do_.z_2.a;
    }
}
