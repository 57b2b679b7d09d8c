package ui;

/**
 * kind 0 goes to onUnreadAction and every other value to onUnreadPartialAction, so 0 means the
 * opposite of what it means in ActionDispatcherA.
 */
public final class ActionDispatcherB implements qo.l_2 {
    public final int kind;
    public final StateHolder target;

    public ActionDispatcherB(StateHolder target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object b(Object obj) {
        int kind = this.kind;
        StateHolder target = this.target;
        switch (kind) {
            case 0:
                target.onUnreadAction((w.a_2) obj);
                return do_.z_2.a;
            default:
                target.onUnreadPartialAction((w.a_2) obj);
                return do_.z_2.a;
        }
    }
}
