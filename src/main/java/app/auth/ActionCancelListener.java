/*
 * Adapts an optional Kotlin no-argument function into a dialog cancel listener, so cancelling the
 * dialog runs it.
 */
package app.auth;

import android.content.DialogInterface;

public final class ActionCancelListener implements DialogInterface.OnCancelListener {

    public final kotlin.jvm.functions.Function0 action;

    public ActionCancelListener(kotlin.jvm.functions.Function0 action) {
        this.action = action;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        kotlin.jvm.functions.Function0 action = this.action;
        // A null action turns the cancel into a no-op.
        if (action != null) {
            action.invoke();
        }
    }
}
