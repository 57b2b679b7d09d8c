/*
 * Consumes only move events; downs, ups and every other action return false and pass on.
 */
package app.ui;

import android.view.MotionEvent;
import android.view.View;

public final class MoveTouchListener implements View.OnTouchListener {
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return event.getActionMasked() == MotionEvent.ACTION_MOVE;
    }
}
