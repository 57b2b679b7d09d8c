/*
 * Closes the dialog on any button after an optional callback. The callback runs first, so it still
 * sees the dialog open.
 */
package app.ui;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function0;

public final class OptionalDialogClickListener implements DialogInterface.OnClickListener {
    public final Function0 callback;

    public OptionalDialogClickListener(Function0 callback) {
        this.callback = callback;
    }

    public void onClick(DialogInterface dialog, int which) {
        var callback = this.callback;
        if (callback != null) {
            callback.invoke();
        }
        dialog.cancel();
    }
}
