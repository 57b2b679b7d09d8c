/*
 * Runnable that, for any kind other than 0, releases the VideoFrame.I420Buffer held in e.
 */
package androidx.room;

import org.webrtc.VideoFrame;

public final class v_2 implements Runnable {
    public final int d;
    public final Object e;

    public v_2(int kind, Object target) {
        this.d = kind;
        this.e = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.d;
        Object target = this.e;
        switch (kind) {
            case 0:
                android.gov.nist.javax.sip.parser.a_2.b(target);
                cp.k_2.f("this$0", null);
                throw null;
            // release drops one reference on the buffer, so each run must match one reference held
            // for it.
            default:
                ((VideoFrame.I420Buffer) target).release();
                return;
        }
    }
}
