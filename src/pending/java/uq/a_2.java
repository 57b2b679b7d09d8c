/*
 * Acts as an f_2 callback that collects elements. For each node passed to a, it appends the node
 * to list b when the node is an h_2 and evaluator c accepts the pair (root a, node). The b
 * callback does nothing.
 */
package uq;

import sq.h_2;
import sq.l_2;

public final class a_2 implements f_2 {
    public final d_2 c;

    public final h_2 a;

    public final c_2 b;

    public a_2(h_2 root, c_2 elements, d_2 evaluator) {
        this.a = root;
        this.b = elements;
        this.c = evaluator;
    }

    @Override
    public final void a(l_2 node, int i) {
        if (node instanceof h_2) {
            h_2 element = (h_2) node;
            if (this.c.a(this.a, element)) {
                this.b.add(element);
            }
        }
    }

    @Override
    public final void b(l_2 node, int i) {
    }
}
