package ui;

/**
 * kind 0 goes to onSavedPartialAction and any other value to onSavedAction, so 0 here matches 1 in
 * ActionDispatcherC.
 */
public final class ActionDispatcherD implements qo.l_2 {
    public final int kind;
    public final StateHolder target;

    public ActionDispatcherD(StateHolder target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object b(Object obj) {
        int kind = this.kind;
        StateHolder target = this.target;
        switch (kind) {
            case 0:
                target.onSavedPartialAction((w.a_2) obj);
                return do_.z_2.a;
            default:
                target.onSavedAction((w.a_2) obj);
                return do_.z_2.a;
        }
    }
}
