/*
 * Default temporal-accessor behaviour. get narrows getLong to an int through the field's range.
 * range lets non-built-in fields refine their own range and throws l_2 for unsupported built-in
 * ones. query returns null for the a, b and c queries and otherwise delegates to the query.
 */
package ir;

import jr.e_2;
import jr.h_2;
import jr.i_2;
import jr.j_2;
import jr.l_2;
import jr.m_2;

public abstract class c_2 implements e_2 {
    @Override
    public int get(h_2 field) {
        return range(field).a(getLong(field), field);
    }

    @Override
    public <R> R query(j_2<R> query) {
        if (query == i_2.a || query == i_2.b || query == i_2.c) {
            return null;
        }
        return query.a(this);
    }

    @Override
    public m_2 range(h_2 field) {
        if (!(field instanceof jr.a_2)) {
            return field.rangeRefinedBy(this);
        }
        if (isSupported(field)) {
            return field.range();
        }
        throw new l_2(android.gov.nist.javax.sip.header.b_2.c("Unsupported field: ", field));
    }
}
