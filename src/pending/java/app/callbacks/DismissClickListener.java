/*
 * A dialog button listener whose behaviour depends on kind. Kind 0 dismisses the dialog. Kind 1
 * and every other kind only read a static index field of a message fragment and then return,
 * leaving the dialog as it is.
 */
package app.callbacks;

import android.content.DialogInterface;

import com.alrilia.azteceditor.AztecText;
import com.alrilia.feature.conversation.MessageDetailsFragment;
import com.alrilia.feature.search.preview.MessagesPreviewFragment;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    public final int kind;

    public DismissClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0: {
                EventParser unused = AztecText.eventParser;
                dialog.dismiss();
                return;
            }
            case 1: {
                int defaultValue = MessageDetailsFragment.DEFAULT_INDEX;
                return;
            }
            default: {
                int defaultValue = MessagesPreviewFragment.INITIAL_INDEX;
            }
        }
    }
}
