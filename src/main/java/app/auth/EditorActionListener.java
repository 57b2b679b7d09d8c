package app.auth;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * The action is invoked with no null check, so it must be non-null.
 */
public final class EditorActionListener implements TextView.OnEditorActionListener {

    public final int actionId;

    public final kotlin.jvm.functions.Function0 action;

    public EditorActionListener(int actionId, kotlin.jvm.functions.Function0 action) {
        this.actionId = actionId;
        this.action = action;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // Runs the action for the expected IME action or for the key-down of any key event.
        if (actionId != this.actionId && event == null) {
            return false;
        }
        if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
            action.invoke();
        }
        // Returning true consumes the event. The false path above leaves it to the editor's
        // default handling.
        return true;
    }
}
