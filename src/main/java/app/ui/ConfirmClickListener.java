package app.ui;

import android.content.DialogInterface;

import bp.a_2;
import cp.x_2;

public final class ConfirmClickListener implements DialogInterface.OnClickListener {
    public final x_2 clickedFlag;
    public final a_2 onConfirm;

    public ConfirmClickListener(x_2 clickedFlag, a_2 onConfirm) {
        this.clickedFlag = clickedFlag;
        this.onConfirm = onConfirm;
    }

    public void onClick(DialogInterface dialog, int i) {
        // Set first so that a DismissListener sharing this flag does not also run its cancel
        // callback.
        clickedFlag.d = true;
        onConfirm.invoke();
        dialog.cancel();
    }
}
