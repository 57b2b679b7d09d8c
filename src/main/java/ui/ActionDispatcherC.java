package ui;

/**
 * Casts the argument to w.a_2 and calls one MessageActionHandler method chosen by kind: 0 calls
 * onPinnedAction, 1 calls onSavedPartialAction, and any other value calls onSavedAction.
 */
public final class ActionDispatcherC implements qo.l_2 {
    public final int kind;
    public final MessageActionHandler target;

    public ActionDispatcherC(MessageActionHandler target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object b(Object obj) {
        int kind = this.kind;
        MessageActionHandler target = this.target;
        switch (kind) {
            case 0:
                target.onPinnedAction((w.a_2) obj);
                return do_.z_2.a;
            case 1:
                target.onSavedPartialAction((w.a_2) obj);
                return do_.z_2.a;
            default:
                target.onSavedAction((w.a_2) obj);
                return do_.z_2.a;
        }
    }
}
