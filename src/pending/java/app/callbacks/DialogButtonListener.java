/*
 * Dialog button handler whose behaviour depends on the integer fixed at construction. Action 0
 * dismisses the dialog, action 1 leaves it open, and any other value cancels it.
 */
package app.callbacks;

import android.content.DialogInterface;

import com.alrilia.azteceditor.AztecText;
import com.alrilia.feature.fenvaro.ui.FilePreviewFragment;
import com.alrilia.feature.home.navigation.HorizontalNavigationFragment;

public final class DialogButtonListener implements DialogInterface.OnClickListener {
    public final int action;

    public DialogButtonListener(int action) {
        this.action = action;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        // Each branch first reads a static field of another class, which makes Java initialise
        // that class before the dialog is touched.
        switch (this.action) {
            case 0:
                EventParser eventParser = AztecText.eventParser;
                dialog.dismiss();
                return;
            case 1:
                int defaultPosition = FilePreviewFragment.defaultPosition;
                return;
            default:
                int startPageIndex = HorizontalNavigationFragment.startPageIndex;
                // Unlike dismiss in case 0, cancel also fires any cancel listener registered on
                // the dialog.
                dialog.cancel();
                return;
        }
    }
}
