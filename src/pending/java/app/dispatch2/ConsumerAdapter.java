package app.dispatch2;

import app.dispatch2.b_2;

public final class ConsumerAdapter implements f2.p_2.a_2 {
    public ConsumerAdapter(b_2.a_2 eventTime, int i) {
    }

    @Override
    public final void b(Object obj) {
        ((b_2) obj).getClass();
    }
}
