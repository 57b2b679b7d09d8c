/*
 * Runnable whose kind d picks an action on target e. Kind 1 reports a null result to a
 * ResultCallback. Every kind other than 0 and 1 tears down a VideoSurfaceHost's Surface and
 * SurfaceTexture.
 */
package androidx.room;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import callbacks.ResultCallback;
import video.VideoSurfaceHost;

public final class a_2 implements Runnable {
    public final int d;
    public final Object e;

    public a_2(int kind, Object target) {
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
            case 1:
                ((ResultCallback) target).onResult(null);
                return;
            default: {
                VideoSurfaceHost host = (VideoSurfaceHost) target;
                Surface surface = host.surface;
                // Listeners are told only when a Surface exists, and they are told before the
                // release below, while the surface is still valid.
                if (surface != null) {
                    for (VideoSurfaceHost.SurfaceListener listener : host.surfaceListeners) {
                        listener.onSurfaceDestroyed();
                    }
                }
                SurfaceTexture surfaceTexture = host.surfaceTexture;
                if (surfaceTexture != null) {
                    // The texture is released before the Surface, and both fields are nulled
                    // afterwards. A second run then finds nulls, notifies nobody and releases
                    // nothing.
                    surfaceTexture.release();
                }
                if (surface != null) {
                    surface.release();
                }
                host.surfaceTexture = null;
                host.surface = null;
                return;
            }
        }
    }
}
