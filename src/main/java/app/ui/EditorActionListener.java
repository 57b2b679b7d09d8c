/*
 * Runs an action for one chosen IME action id, or for a key event. It tells TextView whether the
 * event was used.
 */
package app.ui;

import android.view.KeyEvent;
import android.widget.TextView;

import kotlin.jvm.functions.Function0;

public final class EditorActionListener implements TextView.OnEditorActionListener {
    public final int actionId;
    public final Function0 action;

    public EditorActionListener(int actionId, Function0 action) {
        this.actionId = actionId;
        this.action = action;
    }

    // Fires on the configured IME action or on any key-down event.
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if ((actionId == this.actionId) || (event != null)) {
            // A key-up event is consumed without running the action, so one key press fires the
            // action once, on the down half.
            if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                action.invoke();
            }
            // Returning true consumes the event; the false below leaves other actions to
            // TextView's default handling.
            return true;
        }
        return false;
    }
}
