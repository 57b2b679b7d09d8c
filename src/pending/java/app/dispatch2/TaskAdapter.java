/*
 * Holds a kind code and two untyped values for three callbacks. b casts the listener to b_2
 * whatever the kind, execute returns uploader.c.D for a transport context, and g removes a key
 * from a deduplicator's b under that deduplicator's lock and passes the task through unchanged.
 */
package app.dispatch2;

import app.dispatch2.b_2;

public final class TaskAdapter implements f2.p_2.a_2, f8.b_2.a_2, p9.a_2 {
    public final int kind;
    public final Object target;
    public final Object argument;

    public TaskAdapter(Object target, int kind, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void b(Object obj) {
        // All six branches, default included, do the same cast.
        switch (this.kind) {
            case 0:
                ((b_2) obj).getClass();
                return;
            case 1:
                ((b_2) obj).getClass();
                return;
            case 2:
                ((b_2) obj).getClass();
                return;
            case 3:
                ((b_2) obj).getClass();
                return;
            case 4:
                ((b_2) obj).getClass();
                return;
            default:
                ((b_2) obj).getClass();
                return;
        }
    }

    @Override
    public final Object execute() {
        d8.j_2 uploader = (d8.j_2) this.target;
        x7.s_2 transportContext = (x7.s_2) this.argument;
        return uploader.c.D(transportContext);
    }

    @Override
    public final Object g(p9.i_2 task) {
        wc.y_2 deduplicator = (wc.y_2) this.target;
        String key = (String) this.argument;
        // Drop the finished request so the next call starts a new one
        synchronized (deduplicator) {
            // Holding the deduplicator's own monitor means any other code synchronizing on that
            // object cannot touch b during the removal.
            deduplicator.b.remove(key);
        }
        // The same task is returned, so later steps see its result unchanged.
        return task;
    }
}
