/*
 * Runnable that does one of two jobs picked by type. For 0, it calls finish() on what the target
 * CallsFragment's J0() returns; for any other value, it passes the target to EglRenderer.e. The
 * target must match the type, or the cast throws ClassCastException.
 */
package app.ui.navigation;

import com.alrilia.feature.calls.CallsFragment;

import org.webrtc.EglRenderer;

public final class ActionRunnable implements Runnable {
    public final int type;
    public final Object target;

    public ActionRunnable(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0: {
                CallsFragment fragment = (CallsFragment) this.target;
                int i = CallsFragment.DEFAULT_STATE;
                // Any exception from finishing is recorded with Crashlytics and swallowed, so
                // run() does not throw for it.
                try {
                    fragment.J0().finish();
                } catch (Exception e) {
                    com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e);
                }
                break;
            }
            default:
                EglRenderer.e((EglRenderer) this.target);
                break;
        }
    }
}
