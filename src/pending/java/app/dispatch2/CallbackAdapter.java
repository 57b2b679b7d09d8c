package app.dispatch2;

import app.dispatch2.b_2;

/**
 * The constructor arguments are dropped, and b only casts the listener to b_2.
 */
public final class CallbackAdapter implements f2.p_2.a_2 {
    public CallbackAdapter(int i, b_2.a_2 eventTime, boolean flag) {
    }

    @Override
    public final void b(Object obj) {
        ((b_2) obj).getClass();
    }
}
