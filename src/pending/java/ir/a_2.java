/*
 * Era base type whose only supported built-in field is ERA, answered from the d value of the q_2
 * this object is cast to. Subclasses must therefore be q_2 instances. Other built-in jr.a_2 fields
 * throw l_2, while non-built-in fields are delegated to the field. adjustInto writes the era into
 * a temporal via k. query returns jr.b_2.ERAS for the c query and null for six other predefined
 * queries.
 */
package ir;

import gr.i_2;
import gr.q_2;

import jr.d_2;
import jr.h_2;
import jr.j_2;
import jr.l_2;

public abstract class a_2 extends c_2 implements i_2 {
    @Override
    public final d_2 adjustInto(d_2 temporal) {
        return temporal.k(((q_2) this).d, jr.a_2.ERA);
    }

    @Override
    public final int get(h_2 field) {
        if (field == jr.a_2.ERA) {
            return ((q_2) this).d;
        }
        // range(field) is evaluated before getLong. An unsupported built-in field therefore fails
        // in range() first, and a supported field's value is validated against its range before
        // being narrowed to int.
        return range(field).a(getLong(field), field);
    }

    @Override
    public final long getLong(h_2 field) {
        if (field == jr.a_2.ERA) {
            return ((q_2) this).d;
        }
        if (field instanceof jr.a_2) {
            throw new l_2(android.gov.nist.javax.sip.header.b_2.c("Unsupported field: ", field));
        }
        return field.getFrom(this);
    }

    @Override
    public final boolean isSupported(h_2 field) {
        if (field instanceof jr.a_2) {
            return field == jr.a_2.ERA;
        }
        return field != null && field.isSupportedBy(this);
    }

    @Override
    public final <R> R query(j_2<R> query) {
        if (query == jr.i_2.c) {
            return (R) jr.b_2.ERAS;
        }
        if (query == jr.i_2.b || query == jr.i_2.d || query == jr.i_2.a || query == jr.i_2.e || query == jr.i_2.f || query == jr.i_2.g) {
            return null;
        }
        return query.a(this);
    }
}
