/*
 * Answers whether any stored event exists for a transport context, and dispatches listener calls
 * by kind. apply first resolves the context's id with e8.m_2.n on the given database, returns
 * false when there is none, and otherwise runs a one-row existence query against the events table.
 * b casts each listener to b_2 and, for kinds 3 and 4 only, passes the argument to it.
 */
package app.dispatch2;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.dispatch2.b_2;

public final class EventExistsQuery implements f2.p_2.a_2, e8.m_2.a_2 {
    public final int kind;
    public final Object target;
    public final Object argument;

    public EventExistsQuery(Object target, int kind, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final Object apply(Object obj) {
        e8.m_2 store = (e8.m_2) this.target;
        x7.s_2 transportContext = (x7.s_2) this.argument;
        SQLiteDatabase database = (SQLiteDatabase) obj;
        u7.c_2 encoding = e8.m_2.A;
        store.getClass();
        Long contextId = e8.m_2.n(database, transportContext);
        // A context with no id cannot have events, so false is returned without querying.
        if (contextId == null) {
            return Boolean.FALSE;
        }
        // The existence query runs on the database returned by store.j(), not on the one passed
        // in.
        SQLiteDatabase db = store.j();
        // LIMIT 1 lets the query stop at the first matching row; the id is bound as a string
        // argument.
        Cursor rawQuery = db.rawQuery("SELECT 1 FROM events WHERE context_id = ? LIMIT 1", new String[]{contextId.toString()});
        try {
            // moveToNext is true only when a row came back; the finally block closes the cursor
            // even if it throws.
            return rawQuery.moveToNext();
        } finally {
            rawQuery.close();
        }
    }

    @Override
    public final void b(Object obj) {
        int kind = this.kind;
        Object value = this.argument;
        // Kinds 0, 1, 2 and any value above 4 only cast the listener; 3 passes the argument as a
        // c2.w_2 and 4 passes it as a c2.i0_2.
        switch (kind) {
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
                ((b_2) obj).c((c2.w_2) value);
                return;
            case 4:
                b_2 listener = (b_2) obj;
                c2.i0_2 size = (c2.i0_2) value;
                listener.a(size);
                int first = size.a;
                return;
            default:
                ((b_2) obj).getClass();
                return;
        }
    }
}
