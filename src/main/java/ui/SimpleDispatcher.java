package ui;

/**
 * Passes the argument, cast to w.a_2, to an EventHandler callback chosen by kind.
 */
public final class SimpleDispatcher
implements qo.l_2 {
    public final int kind;
    public final EventHandler target;

    public SimpleDispatcher(EventHandler conversationEventHandler, int n) {
        this.kind = n;
        this.target = conversationEventHandler;
    }

    @Override
    public final Object b(Object object) {
        int n = this.kind;
        EventHandler conversationEventHandler = this.target;
        // Only kind 0 calls onInserted. Every other value calls onDeleted.
        switch (n) {
            case 0: {
                conversationEventHandler.onInserted((w.a_2)object);
                return do_.z_2.a;
            }
            default: {
                conversationEventHandler.onDeleted((w.a_2)object);
                return do_.z_2.a;
            }
        }
    }
}
