/*
 * Dismissing the dialog calls T0 on the held TimeAndDatePickerDialog, reached through its
 * DialogFragment type.
 */
package app.remindme;

import android.content.DialogInterface;

import androidx.fragment.app.DialogFragment;

import com.alrilia.feature.conversation.remind_me.dialog.TimeAndDatePickerDialog;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final TimeAndDatePickerDialog dialog;

    public DialogDismissListener(TimeAndDatePickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        // The dialog is fixed at construction, so every dismiss goes to the same fragment
        // instance.
        DialogFragment dialog = this.dialog;
        dialog.T0();
    }
}
