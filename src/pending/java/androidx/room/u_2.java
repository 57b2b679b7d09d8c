/*
 * Runnable that passes a set of table names from a t_2 to the observers in that client's tracker.
 * Under the lock on tracker.k, it calls b with a copy of the names on each wrapper whose observer
 * is not a t_2$a.
 */
package androidx.room;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;

public final class u_2 implements Runnable {
    public final t_2 d;
    public final String[] e;

    public u_2(t_2 client, String[] tables) {
        this.d = client;
        this.e = tables;
    }

    @Override // java.lang.Runnable
    public final void run() {
        t_2 client = this.d;
        String[] tables = this.e;
        cp.k_2.f("this$0", client);
        cp.k_2.f("$tables", tables);
        q_2 tracker = client.b;
        // Wrappers receive a copy rather than the array held by this runnable.
        String[] tableNames = Arrays.copyOf(tables, tables.length);
        tracker.getClass();
        cp.k_2.f("tables", tableNames);
        // Iteration holds the lock on k, so other code that locks k cannot change the map while
        // the wrappers run.
        synchronized (tracker.k) {
            Iterator<Map.Entry<q_2.c_2, q_2.d_2>> iterator = tracker.k.iterator();
            while (iterator.hasNext()) {
                Map.Entry<q_2.c_2, q_2.d_2> entry = iterator.next();
                cp.k_2.e("(observer, wrapper)", entry);
                q_2.c_2 observer = entry.getKey();
                q_2.d_2 wrapper = entry.getValue();
                observer.getClass();
                // The skip is by type, not by identity, so every t_2$a observer in the map is left
                // out, not just one client's.
                if (!(observer instanceof t_2$a)) {
                    wrapper.b(tableNames);
                }
            }
            oo.b0_2 unit = oo.b0_2.a;
        }
    }
}
