/*
 * Cancel listener with an optional callback; a null callback makes a cancel do nothing here.
 */
package app.ui;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function0;

public final class OptionalCancelListener implements DialogInterface.OnCancelListener {

    public final Function0 callback;

    public OptionalCancelListener(Function0 callback) {
        this.callback = callback;
    }

    public void onCancel(DialogInterface dialog) {
        var callback = this.callback;
        if (callback != null) {
            callback.invoke();
        }
    }
}
