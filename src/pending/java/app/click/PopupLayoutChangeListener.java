/*
 * Keeps a player controller's popup window placed correctly when the view it follows changes size.
 * On a size change, if the popup is showing, it calls q and moves the popup using offsets taken
 * from the controller's width and N.
 */
package app.click;

import android.view.View;
import android.widget.PopupWindow;

public final class PopupLayoutChangeListener implements View.OnLayoutChangeListener {
    public final androidx.media3.ui.c_2 playerView;

    public PopupLayoutChangeListener(androidx.media3.ui.c_2 playerView) {
        this.playerView = playerView;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        androidx.media3.ui.c_2 controller = this.playerView;
        controller.getClass();
        int width = right - left;
        int height = bottom - top;
        // Re-anchor the popup when the view's size changes
        if (width != oldRight - oldLeft || height != oldBottom - oldTop) {
            PopupWindow popupWindow = controller.J;
            if (popupWindow.isShowing()) {
                controller.q();
                // For example, a controller width of 1080, a popup width of 400 and an N of 16
                // give an x of 664. A popup height of 300 gives a y of -316. The -1 values keep
                // the popup's current size.
                int xOffset = controller.getWidth() - popupWindow.getWidth();
                int margin = controller.N;
                popupWindow.update(view, xOffset - margin, (-popupWindow.getHeight()) - margin, -1, -1);
            }
        }
    }
}
