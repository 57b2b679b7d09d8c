/*
 * Holds a kind code and two untyped values and implements eight small callback interfaces, each
 * method casting target and argument to its own types. The largest, apply, loads a batch of events
 * for a transport context and attaches stored metadata to them. The other methods forward their
 * input: a load event to a listener, a provider to two callbacks in order, an iterable to an
 * uploader, a completion listener to a deferred value, a tab title from a search tab, and player
 * events with flags to a listener.
 */
package app.dispatch2;

import kotlin.jvm.internal.Intrinsics;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.android.material.tabs.TabLayout;
import com.alrilia.feature.home.search.SearchFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;

import search.SearchTab;
import app.dispatch2.b_2;
import app.dispatch2.y_2;

public final class EventLoader implements f2.p_2.a_2, f2.p_2.b_2, f2.g_2, y.b_2.c_2, f8.b_2.a_2, e8.m_2.a_2, qc.a_2.a_3,
        com.google.android.material.tabs.d_2.b_2 {
    public final int kind;
    public final Object target;
    public final Object argument;

    public EventLoader(Object target, int kind, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void accept(Object obj) {
        u2.x_2.a_2 dispatcher = (u2.x_2.a_2) this.target;
        u2.t_2 loadData = (u2.t_2) this.argument;
        ((u2.x_2) obj).H(dispatcher.a, dispatcher.b, loadData);
    }

    @Override
    public final Object apply(Object obj) {
        e8.m_2 store = (e8.m_2) this.target;
        x7.s_2 transportContext = (x7.s_2) this.argument;
        SQLiteDatabase database = (SQLiteDatabase) obj;
        e8.e_2 config = store.v;
        // Loads up to config.c() events at the context's own priority first.
        ArrayList events = store.v(database, transportContext, config.c());
        // Fill the remaining batch with events of the other priorities
        for (u7.e_2 priority : u7.e_2.values()) {
            // The context's own priority is skipped because it was loaded above; for example, a
            // limit of 10 with 7 events loaded asks the next priority for 3, and the loop stops
            // once nothing remains. Priorities are visited in enum declaration order.
            if (priority != transportContext.d()) {
                int remaining = config.c() - events.size();
                if (remaining <= 0) {
                    break;
                }
                events.addAll(store.v(database, transportContext.e(priority), remaining));
            }
        }

        HashMap metadata = new HashMap();
        // Builds a clause such as "event_id IN (4,9,12)": a comma follows every id except the
        // last. With no events the clause is "event_id IN ()".
        StringBuilder where = new StringBuilder("event_id IN (");
        for (int index = 0; index < events.size(); index++) {
            where.append(((e8.j_2) events.get(index)).b());
            if (index < events.size() - 1) {
                where.append(',');
            }
        }
        StringBuilder clause = where.append(')');
        Cursor query = database.query("event_metadata", new String[]{"event_id", "name", "value"}, clause.toString(), null, null, null, null);
        // The cursor is passed with a callback tied to metadata; below, metadata is read keyed by
        // event id, with a Set of name and value entries per id.
        e8.m_2.C(query, new y0.k0_2(8, metadata));

        // Attach the loaded metadata to each event
        ListIterator iterator = events.listIterator();
        while (iterator.hasNext()) {
            e8.j_2 event = (e8.j_2) iterator.next();
            // Events with no metadata row are kept exactly as loaded.
            if (metadata.containsKey(event.b())) {
                x7.h_2.a_2 builder = event.a().m();
                for (e8.m_2.b_2 entry : (Set<e8.m_2.b_2>) metadata.get(event.b())) {
                    builder.a(entry.a, entry.b);
                }
                // iterator.set replaces the event in place, so the list keeps its order and size;
                // the new entry keeps the id and c() value and carries the rebuilt event.
                iterator.set(new e8.b_2(event.b(), event.c(), builder.b()));
            }
        }
        return events;
    }

    @Override
    public final void b(Object obj) {
        // Both kinds do the same thing: cast the listener to b_2.
        switch (this.kind) {
            case 0:
                ((b_2) obj).getClass();
                return;
            default:
                ((b_2) obj).getClass();
                return;
        }
    }

    @Override
    public final void c(qc.b_2 provider) {
        qc.a_2.a_3 first = (qc.a_2.a_3) this.target;
        qc.a_2.a_3 second = (qc.a_2.a_3) this.argument;
        // The provider goes to the first callback, then the second.
        first.c(provider);
        second.c(provider);
    }

    @Override
    public final Object execute() {
        d8.j_2 uploader = (d8.j_2) this.target;
        Iterable iterable = (Iterable) this.argument;
        uploader.c.h(iterable);
        return null;
    }

    @Override
    public final Object g(y.b_2.a_2 completer) {
        bp.m0_2 deferred = (bp.m0_2) this.target;
        Intrinsics.checkNotNullParameter(deferred, "$this_asListenableFuture");
        // Registers an s4.a_2 built from the completer and the deferred value; the argument is
        // returned as is.
        deferred.r(new s4.a_2(completer, deferred));
        return this.argument;
    }

    @Override
    public final void i(TabLayout.f_2 tab, int position) {
        Object[] formatArgs = new Object[1];
        List list = (List) this.target;
        SearchFragment searchFragment = (SearchFragment) this.argument;

        int index = SearchFragment.DEFAULT_INDEX;
        // list.get throws IndexOutOfBoundsException for a position outside the list.
        SearchTab searchTab = (SearchTab) list.get(position);
        int titleRes = searchTab.titleRes;
        // The tab label is the only format argument for the title string resource.
        formatArgs[0] = searchTab.label;
        tab.a(searchFragment.g0(titleRes, formatArgs));
    }

    @Override
    public final void j(Object obj, c2.l_2 flags) {
        y_2 collector = (y_2) this.target;
        c2.y_2 player = (c2.y_2) this.argument;
        ((b_2) obj).e(player, new b_2.b_3(flags, collector.w));
    }
}
