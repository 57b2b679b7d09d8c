/*
 * Holds four lookup tables that turn a ServiceController.State into a small case number, indexed
 * by the state's ordinal, for switch statements over that enum. Each table has one slot per state,
 * and any slot not assigned stays 0, which falls to a switch's default branch. The tables are
 * filled from ordinal() when the class loads, so reordering the enum constants needs no change
 * here.
 */
package app.service;

public final class ServiceStateSwitchMap {
    /**
     * Sized at declaration, so it is the only table not created inside the static block; it maps
     * just STOPPED, to 1.
     */
    public static final int[] $SwitchMap$app$service$ServiceController$State = new int[ServiceController.State.values().length];
    public static final int[] $SwitchMap$app$service$ServiceController$State$;
    public static final int[] $SwitchMap$app$service$ServiceController$State$$;
    public static final int[] $SwitchMap$app$service$ServiceController$State$$$;

    static {
        ServiceController.State stopped = ServiceController.State.STOPPED;
        $SwitchMap$app$service$ServiceController$State[stopped.ordinal()] = 1;
        // ACTIVATED, STARTED and STOPPED get 1, 2 and 3 here; the next table gives STARTED 1 and
        // ACTIVATED 2, so a lookup such as STARTED returns 2 here but 1 there.
        $SwitchMap$app$service$ServiceController$State$ = new int[ServiceController.State.values().length];
        ServiceController.State activated = ServiceController.State.ACTIVATED;
        $SwitchMap$app$service$ServiceController$State$[activated.ordinal()] = 1;
        ServiceController.State started = ServiceController.State.STARTED;
        $SwitchMap$app$service$ServiceController$State$[started.ordinal()] = 2;
        $SwitchMap$app$service$ServiceController$State$[stopped.ordinal()] = 3;
        $SwitchMap$app$service$ServiceController$State$$ = new int[ServiceController.State.values().length];
        $SwitchMap$app$service$ServiceController$State$$[started.ordinal()] = 1;
        $SwitchMap$app$service$ServiceController$State$$[activated.ordinal()] = 2;
        $SwitchMap$app$service$ServiceController$State$$[stopped.ordinal()] = 3;
        $SwitchMap$app$service$ServiceController$State$$$ = new int[ServiceController.State.values().length];
        $SwitchMap$app$service$ServiceController$State$$$[activated.ordinal()] = 1;
        $SwitchMap$app$service$ServiceController$State$$$[started.ordinal()] = 2;
        $SwitchMap$app$service$ServiceController$State$$$[stopped.ordinal()] = 3;
    }
}
