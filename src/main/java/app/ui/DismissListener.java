package app.ui;

import android.content.DialogInterface;

import bp.a_2;
import cp.x_2;

public final class DismissListener implements DialogInterface.OnDismissListener {

    /**
     * Read only; the click listeners set it to true.
     */
    public final x_2 clickedFlag;
    public final a_2 onCancel;

    public DismissListener(final x_2 clickedFlag, final a_2 onCancel) {
        this.clickedFlag = clickedFlag;
        this.onCancel = onCancel;
    }

    // A dismiss without a prior button click counts as a cancel.
    @Override
    public void onDismiss(DialogInterface dialog) {
        if (!clickedFlag.d) {
            onCancel.invoke();
        }
    }
}
