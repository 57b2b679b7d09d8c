/*
 * A dialog button listener that cancels the dialog it was clicked on, whichever button index was
 * pressed.
 */
package app.filepreview3;

import android.content.DialogInterface;

import com.alrilia.feature.fenvaro.ui.FilePreviewFragment;

public final class FilePreviewCancelClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int defaultIndex = FilePreviewFragment.DEFAULT_INDEX;
        dialogInterface.cancel();
    }
}
