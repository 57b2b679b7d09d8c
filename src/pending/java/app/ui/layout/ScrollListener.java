/*
 * On each scroll change, clears every pending callback and message on the tracker's handler and
 * posts a new b1_2 task 2000 ms later. LayoutListener clears and reposts on the same handler, so
 * scrolls and layouts share one 2 s delay.
 */
package app.ui.layout;

import android.os.Handler;
import android.view.ViewTreeObserver;

import androidx.appcompat.widget.b1_2;

public final class ScrollListener implements ViewTreeObserver.OnScrollChangedListener {
    public final ViewVisibilityTracker owner;

    public ScrollListener(ViewVisibilityTracker viewVisibilityTracker) {
        this.owner = viewVisibilityTracker;
    }

    @Override
    public void onScrollChanged() {
        ViewVisibilityTracker viewVisibilityTracker = this.owner;
        Handler handler = viewVisibilityTracker.handler;
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new b1_2(19, viewVisibilityTracker), 2000L);
    }
}
