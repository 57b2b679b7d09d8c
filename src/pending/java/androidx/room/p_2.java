/*
 * Runnable whose kind picks one of two actions. Kind 0 resets a q_2 under two nested locks and
 * closes its Closeable h; every other kind calls y() on an SsMediaSource. Exceptions from either
 * path, including the checked IOException from close, are rethrown unchanged through rethrow.
 */
package androidx.room;

import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;

import java.io.Closeable;
import java.util.Arrays;

public final class p_2 implements Runnable {
    public final int d;
    public final Object e;

    public p_2(int kind, Object target) {
        this.d = kind;
        this.e = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        try {
            switch (d) {
                case 0: {
                    q_2 tracker = (q_2) this.e;
                    // Locks are nested with n outside and i inside; holding them in this same
                    // order wherever both are taken avoids deadlock.
                    synchronized (tracker.n) {
                        tracker.g = false;
                        q_2.b_2 tableState = tracker.i;
                        synchronized (tableState) {
                            // Every flag in b is cleared and d is set to true under i's lock, so
                            // any reader that locks i sees both changes together.
                            Arrays.fill(tableState.b, false);
                            tableState.d = true;
                            oo.b0_2 unit = oo.b0_2.a;
                        }
                        // close runs while n is still held, and a null h is skipped.
                        Closeable closeable = tracker.h;
                        if (closeable != null) {
                            closeable.close();
                        }
                    }
                    return;
                }
                default: {
                    SsMediaSource source = (SsMediaSource) this.e;
                    int unused = SsMediaSource.g0;
                    source.y();
                    return;
                }
            }
        } catch (Throwable undeclared) {
            // close() throws IOException, which run() cannot declare, so rethrow passes it on
            // unwrapped.
            throw rethrow(undeclared);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
