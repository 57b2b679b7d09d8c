/*
 * Runs cleanup for the fragment that owns a dialog when the dialog is dismissed, choosing by kind.
 * Kind 0 needs a TimeAndDatePickerDialog owner and calls its U0; every other kind needs a
 * FilePreviewFragment owner and calls d on the object reached through J0 and e.
 */
package app.remind;

import android.content.DialogInterface;

import androidx.fragment.app.DialogFragment;

import com.alrilia.feature.conversation.remind_me.dialog.TimeAndDatePickerDialog;
import com.alrilia.feature.fenvaro.ui.FilePreviewFragment;

import v1.BaseFragment2;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final int kind;
    public final BaseFragment2 owner;

    public DialogDismissListener(int kind, BaseFragment2 owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        int kind = this.kind;
        BaseFragment2 owner = this.owner;
        // A mismatched owner type makes the cast fail with ClassCastException at dismissal.
        switch (kind) {
            case 0:
                DialogFragment dialogFragment = (TimeAndDatePickerDialog) owner;
                int dialogStable = TimeAndDatePickerDialog.$stable;
                dialogFragment.U0();
                return;
            default:
                BaseFragment2 filePreviewFragment = (FilePreviewFragment) owner;
                int previewStable = FilePreviewFragment.$stable;
                filePreviewFragment.J0().e().d();
                return;
        }
    }
}
