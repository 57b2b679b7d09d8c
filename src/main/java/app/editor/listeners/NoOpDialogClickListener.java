package app.editor.listeners;

import android.content.DialogInterface;

/**
 * For dialog buttons whose click needs no action of its own.
 */
public final class NoOpDialogClickListener implements DialogInterface.OnClickListener {

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Nothing to do; the dialog closes on its own.
    }
}
