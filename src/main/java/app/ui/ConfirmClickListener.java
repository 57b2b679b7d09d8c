/*
 * Handles a confirm button: it marks the shared flag as clicked, runs onConfirm and then cancels
 * the dialog.
 */
package app.ui;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref;

public final class ConfirmClickListener implements DialogInterface.OnClickListener {
    public final Ref.BooleanRef clickedFlag;
    public final Function0 onConfirm;

    public ConfirmClickListener(Ref.BooleanRef clickedFlag, Function0 onConfirm) {
        this.clickedFlag = clickedFlag;
        this.onConfirm = onConfirm;
    }

    public void onClick(DialogInterface dialog, int i) {
        // Set before cancel(), so a dismiss that follows sees a click and does not treat it as a
        // cancel.
        clickedFlag.element = true;
        onConfirm.invoke();
        dialog.cancel();
    }
}
