/*
 * Dialog click listener that runs an optional Kotlin function and then cancels the dialog,
 * whatever button index was clicked.
 */
package app.auth;

import android.content.DialogInterface;

public final class CancelingClickListener implements DialogInterface.OnClickListener {

    public final kotlin.jvm.functions.Function0 action;

    public CancelingClickListener(kotlin.jvm.functions.Function0 action) {
        this.action = action;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        kotlin.jvm.functions.Function0 action = this.action;
        if (action != null) {
            action.invoke();
        }
        // Cancelling comes after the action, so any cancel listener on the dialog fires only once
        // the action has run.
        dialog.cancel();
    }
}
