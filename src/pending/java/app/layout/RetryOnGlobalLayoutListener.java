/*
 * Debounces layout passes on the host. Each pass cancels whatever is pending on the host's handler
 * and posts a new DelayedHostTask with argument 1, so the task runs only after two seconds with no
 * further layout.
 */
package app.layout;

import android.os.Handler;
import android.view.ViewTreeObserver;

import tasks.DelayedHostTask;

public final class RetryOnGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final LayoutHost host;

    public RetryOnGlobalLayoutListener(LayoutHost layoutHost) {
        this.host = layoutHost;
    }

    @Override
    public final void onGlobalLayout() {
        LayoutHost host = this.host;
        // Restart the delayed task on every layout pass.
        Handler handler = host.handler;
        // A null token removes every callback and message on this handler, including ones posted
        // by other code that uses the same handler.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new DelayedHostTask(1, host), 2000L);
    }
}
