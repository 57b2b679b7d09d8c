/*
 * Handles a cancel button: it sets the shared flag, runs onCancel, then cancels the dialog. The
 * flag is set first, so a DismissListener holding the same Ref sees it and skips a second
 * onCancel.
 */
package app.ui;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref;

public final class CancelClickListener implements DialogInterface.OnClickListener {

    public final Ref.BooleanRef clickedFlag;
    public final Function0 onCancel;

    public CancelClickListener(final Ref.BooleanRef clickedFlag, final Function0 onCancel) {
        this.clickedFlag = clickedFlag;
        this.onCancel = onCancel;
    }

    public void onClick(final DialogInterface dialog, final int i) {
        clickedFlag.element = true;
        onCancel.invoke();
        dialog.cancel();
    }
}
