package app.ui;

import android.content.DialogInterface;

import bp.a_2;

public final class OptionalCancelListener implements DialogInterface.OnCancelListener {

    /**
     * May be null, in which case cancelling does nothing more.
     */
    public final a_2 callback;

    public OptionalCancelListener(a_2 callback) {
        this.callback = callback;
    }

    public void onCancel(DialogInterface dialog) {
        var callback = this.callback;
        if (callback != null) {
            callback.invoke();
        }
    }
}
