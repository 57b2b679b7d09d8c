/*
 * Holds an ordered list of d_2 evaluators and combines their results. In nested a_2, an element
 * pair passes only if every evaluator accepts it. In b_3, it passes if any evaluator accepts it.
 */
package uq;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import sq.h_2;

public abstract class b_2 extends d_2 {
    // Number of evaluators in the list below.
    public int b = 0;

    /**
     * The match loops read only the first b entries, so b must be reset to a.size() after any
     * change to this list; otherwise entries added later are ignored.
     */
    public final ArrayList<d_2> a = new ArrayList<>();


    public static final class a_2 extends b_2 {
        public a_2(d_2... evaluators) {
            this(Arrays.asList(evaluators));
        }

        @Override
        public final boolean a(h_2 element, h_2 element2) {
            // Stops at the first rejecting evaluator. An empty list passes every pair, since the
            // loop body never runs and true is returned.
            for (int i = 0; i < b; i++) {
                if (!this.a.get(i).a(element, element2)) {
                    return false;
                }
            }
            return true;
        }

        @Override
        public final String toString() {
            return rq.a_2.f(" ", this.a);
        }

        public a_2(List<d_2> list) {
            this.a.addAll(list);
            // Set after addAll so the count matches the copied list, for example 3 for three
            // evaluators.
            this.b = this.a.size();
        }
    }

    public static final class b_3 extends b_2 {
        public b_3(d_2... evaluators) {
            List asList = Arrays.asList(evaluators);
            int i = this.b;
            if (i > 1) {
                this.a.add(new a_2((List<d_2>) asList));
            } else {
                this.a.addAll(asList);
            }
            // Syncs the count with the list so a() checks every evaluator added above.
            this.b = this.a.size();
        }

        @Override
        public final boolean a(h_2 element, h_2 element2) {
            // Returns on the first accepting evaluator. An empty list rejects every pair, since
            // false is returned.
            for (int i = 0; i < this.b; i++) {
                if (this.a.get(i).a(element, element2)) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public final String toString() {
            return rq.a_2.f(", ", this.a);
        }

        public b_3() {
        }
    }

}
