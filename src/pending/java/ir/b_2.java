package ir;

import jr.d_2;

public abstract class b_2 extends c_2 implements d_2 {
    /**
     * h passes the negated amount to n.
     */
    @Override
    public d_2 h(long amount, jr.b_2 unit) {
        // -Long.MIN_VALUE overflows, so that case is applied in two steps
        return amount == Long.MIN_VALUE ? n(Long.MAX_VALUE, unit).n(1L, unit) : n(-amount, unit);
    }
}
