/*
 * Debounces scroll changes on the host. Each change cancels whatever is pending on the host's
 * handler and posts a new DelayedHostTask with argument 1, so the task runs only after scrolling
 * has stopped for two seconds.
 */
package app.layout;

import android.os.Handler;
import android.view.ViewTreeObserver;

import tasks.DelayedHostTask;

public final class ScrollRetryListener implements ViewTreeObserver.OnScrollChangedListener {
    public final LayoutHost host;

    public ScrollRetryListener(LayoutHost layoutHost) {
        this.host = layoutHost;
    }

    @Override
    public final void onScrollChanged() {
        LayoutHost host = this.host;
        // Restart the delayed task on every scroll change.
        Handler handler = host.handler;
        // A null token removes every callback and message on this handler, including ones posted
        // by other code that uses the same handler.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new DelayedHostTask(1, host), 2000L);
    }
}
