/*
 * Dialog cancel listener that runs its Kotlin no-argument function on every cancel; a null
 * function throws NullPointerException there.
 */
package app.auth;

import android.content.DialogInterface;

public final class CancelActionListener implements DialogInterface.OnCancelListener {

    public final kotlin.jvm.functions.Function0 action;

    public CancelActionListener(kotlin.jvm.functions.Function0 action) {
        this.action = action;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        action.invoke();
    }
}
