/*
 * Does nothing on click; any dismissal comes from the dialog itself, not from this listener.
 */
package app.conversation.messages;

import android.content.DialogInterface;

public final class NoOpDialogClickListener2 implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
    }
}
