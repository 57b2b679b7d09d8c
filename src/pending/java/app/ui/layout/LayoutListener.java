/*
 * On each onGlobalLayout call, clears every pending callback and message on the tracker's handler
 * and posts a new b1_2 task 2000 ms later. A burst of layout passes therefore leaves only one
 * task, which runs 2 s after the last pass.
 */
package app.ui.layout;

import android.os.Handler;
import android.view.ViewTreeObserver;

import androidx.appcompat.widget.b1_2;

public final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ViewVisibilityTracker owner;

    public LayoutListener(ViewVisibilityTracker viewVisibilityTracker) {
        this.owner = viewVisibilityTracker;
    }

    @Override
    public void onGlobalLayout() {
        ViewVisibilityTracker viewVisibilityTracker = this.owner;
        Handler handler = viewVisibilityTracker.handler;
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new b1_2(19, viewVisibilityTracker), 2000L);
    }
}
