/*
 * Cancels the dialog when any of its buttons is clicked, whatever the button index, so any cancel
 * listener the dialog has also runs.
 */
package app.filepreview.jobs;

import android.content.DialogInterface;

import com.alrilia.feature.fenvaro.ui.FilePreviewFragment;

public final class DialogCancelListener implements DialogInterface.OnClickListener {
    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        int i10 = FilePreviewFragment.STABILITY;
        dialogInterface.cancel();
    }
}
