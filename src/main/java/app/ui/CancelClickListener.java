package app.ui;

import android.content.DialogInterface;

import bp.a_2;
import cp.x_2;

public final class CancelClickListener implements DialogInterface.OnClickListener {

    public final x_2 clickedFlag;
    public final a_2 onCancel;

    public CancelClickListener(final x_2 clickedFlag, final a_2 onCancel) {
        this.clickedFlag = clickedFlag;
        this.onCancel = onCancel;
    }

    public void onClick(final DialogInterface dialog, final int i) {
        // Set before the dialog is cancelled, so a DismissListener sharing this flag skips its
        // callback.
        clickedFlag.d = true;
        onCancel.invoke();
        dialog.cancel();
    }
}
