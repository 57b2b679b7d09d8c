/*
 * Returning true from onTouch stops the view's own onTouchEvent from running, so touches on the
 * attached view never reach its built-in click or long-press handling.
 */
package app.chat.listeners;

import android.view.MotionEvent;
import android.view.View;

public final class AudioRecorderTouchListener implements View.OnTouchListener {
    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Consumes every touch event.
        return true;
    }
}
