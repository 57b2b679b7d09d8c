/*
 * A dialog button listener whose onClick does no work: it reads one static field into an unused
 * local and returns, leaving the dialog as it is.
 */
package app.filepreview3;

import android.content.DialogInterface;

import com.alrilia.feature.fenvaro.ui.FilePreviewFragment;

public final class EmptyDialogClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Intentionally does nothing
        int defaultIndex = FilePreviewFragment.DEFAULT_INDEX;
    }
}
