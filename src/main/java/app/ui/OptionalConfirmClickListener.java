package app.ui;

import android.content.DialogInterface;

import bp.a_2;

public final class OptionalConfirmClickListener implements DialogInterface.OnClickListener {
    /**
     * May be null; the dialog is cancelled either way.
     */
    public final a_2 callback;

    public OptionalConfirmClickListener(a_2 callback) {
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
