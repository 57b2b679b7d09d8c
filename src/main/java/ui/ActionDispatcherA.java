package ui;

/**
 * Casts the argument to w.a_2 and calls one MessageActionHandler method chosen by kind: 0 calls
 * onUnreadPartialAction, 1 calls onUnreadAction, and any other value calls onNewPartialAction.
 */
public final class ActionDispatcherA implements qo.l_2 {
    public final int kind;
    public final MessageActionHandler target;

    public ActionDispatcherA(MessageActionHandler target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object b(Object obj) {
        int kind = this.kind;
        MessageActionHandler target = this.target;
        switch (kind) {
            case 0:
                target.onUnreadPartialAction((w.a_2) obj);
                return do_.z_2.a;
            case 1:
                target.onUnreadAction((w.a_2) obj);
                return do_.z_2.a;
            default:
                target.onNewPartialAction((w.a_2) obj);
                return do_.z_2.a;
        }
    }
}
