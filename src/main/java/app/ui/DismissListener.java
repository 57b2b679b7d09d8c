/*
 * Runs onCancel when the dialog goes away without a click. The flag is only read here and never
 * reset, so once any click listener sharing the Ref sets it, later dismisses run nothing.
 */
package app.ui;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref;

public final class DismissListener implements DialogInterface.OnDismissListener {

    public final Ref.BooleanRef clickedFlag;
    public final Function0 onCancel;

    public DismissListener(final Ref.BooleanRef clickedFlag, final Function0 onCancel) {
        this.clickedFlag = clickedFlag;
        this.onCancel = onCancel;
    }

    // A dismiss without a prior button click counts as a cancel.
    @Override
    public void onDismiss(DialogInterface dialog) {
        if (!clickedFlag.element) {
            onCancel.invoke();
        }
    }
}
